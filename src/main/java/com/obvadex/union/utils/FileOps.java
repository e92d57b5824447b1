/*
 * Small file helpers: checking whether a path exists, and making a directory along with its
 * parents.
 */
package com.obvadex.union.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileOps {
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 创建目录及其父目录
     *
     * @param deleteOld 是否先删除已存在的
     */
    public static void createDir(String path, boolean deleteOld) {
        File dir = new File(path);
        if (deleteOld) {
            // File.delete removes only a file or an empty directory, and its result is ignored
            // here.
            dir.delete();
        }
        dir.mkdirs();
    }
}
