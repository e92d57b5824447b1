/*
 * Debug logging through android.util.Log, using the tag egsdk unless one is given.
 */
package com.obvadex.union.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class SdkLogger {
    public static void log(String msg) {
        log("egsdk", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
