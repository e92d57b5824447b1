/*
 * Fixed paths under external storage for SDK files, plus a helper that creates them. The paths are
 * computed once when the class loads; createDirectories makes the SDK directory and then its
 * config subdirectory, skipping any that already exist.
 */
package com.obvadex.union.inner;

import android.content.pm.PackageManager;
import android.os.Environment;

import android.support.v4.app.ActivityCompat;

import com.obvadex.union.utils.FileOps;

/**
 * 存储目录管理
 */
public class StoragePaths {
    /**
     * 外存目录
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * SDK存储目录: Android/easygame/
     */
    public static final String sdkDir = externalStorageDir + "/Android/easygame/";

    /**
     * 配置文件目录：/Android/easygame/config/
     */
    public static final String configDir = sdkDir + "config/";

    /**
     * 创建SDK存储目录（无则创建）
     */
    public static void createDirectories() {
        int check = ActivityCompat.checkSelfPermission(SdkRuntime.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // Without write permission, or with storage not mounted, the method returns quietly and
        // nothing is created.
        if (check != PackageManager.PERMISSION_GRANTED) return;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Parent before child: the SDK directory is ensured before its config subdirectory.
        ensureDirectory(sdkDir);
        ensureDirectory(configDir);
    }

    /**
     * 保证指定的目录存在，无则创建
     */
    private static void ensureDirectory(String dir) {
        if (!FileOps.exists(dir)) {
            FileOps.createDir(dir, false);
        }
    }
}
