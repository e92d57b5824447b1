/*
 * Static holder for the state the SDK shares across calls: the initialization flag, the
 * application, the active channel plugin, the extension, the login and pay listeners set by EgSDK,
 * and the verified user. Each setter replaces the previous value, so a second login or pay call
 * replaces the earlier listener.
 */
package com.obvadex.union.inner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.utils.AppContextHolder;
import com.obvadex.union.utils.AppUtils;

/**
 * SDK运行时状态
 */
public final class SdkRuntime {
    /**
     * 当前SDK版本
     */
    private static final String SDK_VERSION = "1.0.0";

    private static boolean initialized;
    private static Application application;
    /**
     * Null until set; EgSDK uses it without a check, so it must be set before any login, pay, role
     * or exit call.
     */
    private static AbsSdkPlugin sdkPlugin;
    private static Object extension;
    /**
     * Only one listener of each kind is kept, and answers go to whichever was set last.
     */
    private static OnLoginListener loginListener;
    private static OnPayListener payListener;
    private static UserInfo currentUser;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SdkRuntime.initialized = initialized;
    }

    public static void attachApplication(Application application) {
        SdkRuntime.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static AbsSdkPlugin getSdkPlugin() {
        return sdkPlugin;
    }

    public static void setSdkPlugin(AbsSdkPlugin sdkPlugin) {
        SdkRuntime.sdkPlugin = sdkPlugin;
    }

    public static void setExtension(Object extension) {
        SdkRuntime.extension = extension;
    }

    public static OnLoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(OnLoginListener loginListener) {
        SdkRuntime.loginListener = loginListener;
    }

    public static OnPayListener getPayListener() {
        return payListener;
    }

    public static void setPayListener(OnPayListener payListener) {
        SdkRuntime.payListener = payListener;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo currentUser) {
        SdkRuntime.currentUser = currentUser;
    }

    public static Context getContext() {
        // Null until AppContextHolder.init has run.
        return AppContextHolder.getContext();
    }

    public static Activity getCurrentActivity() {
        // Returns the last resumed activity, else the last created one still alive, else null.
        return SdkLifecycle.getInstance().getCurrentActivity();
    }

    public static String getCurrentSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 游戏接入的SDK版本（EG_CP_SDK_VERSION）
     */
    public static String getCpSdkVersion(Context context) {
        // Read from the given context's meta-data; null when the key is absent.
        return AppUtils.getMetaData(context, "EG_CP_SDK_VERSION");
    }
}
