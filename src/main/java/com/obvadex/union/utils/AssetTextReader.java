/*
 * Reads a whole asset file as UTF-8 text and closes the stream afterwards.
 */
package com.obvadex.union.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 读取assets中的文本文件
 */
public class AssetTextReader {
    /**
     * @return 文件的UTF-8文本，文件不存在时为null
     */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // An empty file throws here, so it also gives null, just as a missing file does.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }
}
