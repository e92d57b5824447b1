/*
 * Static slot for the application context, null until init runs; SdkRuntime.getContext and
 * LocalSaveStore.init read it.
 */
package com.obvadex.union.utils;

import android.app.Application;
import android.content.Context;

/**
 * 持有应用的Context
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
