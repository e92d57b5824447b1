/*
 * Creates plugin objects by reflection from class names in the application's meta-data. A key that
 * is unset, or a class that cannot be built, gives null after a log line instead of an exception
 * from the lookup.
 */
package com.obvadex.union.inner;

import android.app.Application;
import android.content.Context;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.AbsSplashPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.utils.AppUtils;
import com.obvadex.union.utils.SdkLogger;

/**
 * 按配置的类名加载插件，未配置或加载失败时返回null
 */
public final class PluginLoader {

    public static AbsSdkPlugin loadSdkPlugin(Application application) {
        // The cast sits outside load's try, so a class of another type throws ClassCastException
        // here instead of giving null.
        return (AbsSdkPlugin) load(application, "EG_SDK_PLUGIN", true);
    }

    public static AbsSplashPlugin loadSplashPlugin(Context context) {
        return (AbsSplashPlugin) load(context, "EG_SPLASH_PLUGIN", true);
    }

    public static ISdkApplication loadSdkApplication(Application application) {
        return (ISdkApplication) load(application, "EG_APPLICATION_PROXY", false);
    }

    public static Object loadExtension(Application application) {
        return load(application, "EG_EXTENSION", false);
    }

    /**
     * @param withContext 插件的构造方法接收Context
     */
    private static Object load(Context context, String key, boolean withContext) {
        String className = AppUtils.getMetaData(context, key);
        if (className == null) {
            SdkLogger.log("PluginLoader", key + " is not set.");
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            // Plugins take the Context through a public one-argument constructor; the application
            // proxy and the extension need a public no-argument one.
            return withContext ? cls.getConstructor(Context.class).newInstance(context) : cls.newInstance();
        } catch (Exception e) {
            SdkLogger.log("PluginLoader", "load " + className + " failed: " + e);
            return null;
        }
    }
}
