/*
 * Static entry points for the game. Each one stores whatever the answer will need (a listener, an
 * order id) in shared SDK state, then calls the plugin held by SdkRuntime. The splash is the
 * exception: it uses a plugin loaded on the spot.
 */
package com.obvadex.union.api;

import android.app.Activity;
import android.content.Intent;

import com.obvadex.union.inner.OrderIdHolder;
import com.obvadex.union.inner.PluginLoader;
import com.obvadex.union.inner.SdkRuntime;
import com.obvadex.union.link.AbsSplashPlugin;

/**
 * 游戏调用SDK的入口，转交给渠道插件
 */
public final class EgSDK {

    /**
     * 闪屏：由闪屏插件（EG_SPLASH_PLUGIN）处理
     */
    public static void showSplash(Activity activity) {
        // A null result, from an unset or unloadable EG_SPLASH_PLUGIN, makes the splash a no-op.
        AbsSplashPlugin plugin = PluginLoader.loadSplashPlugin(activity);
        if (plugin != null) {
            plugin.showSplash(activity);
        }
    }

    public static void login(Activity activity, OnLoginListener listener) {
        // Stored before the plugin is called, so it is already in place whenever the plugin
        // answers.
        SdkRuntime.setLoginListener(listener);
        SdkRuntime.getSdkPlugin().login(activity);
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        SdkRuntime.setPayListener(listener);
        // Kept in a single holder, so a newer pay replaces it; JobsTest expects it back as
        // key_order_id on success.
        OrderIdHolder.getInstance().setOrderId(payInfo.getOrderId());
        SdkRuntime.getSdkPlugin().pay(activity, payInfo);
    }

    public static void enterGame(RoleInfo roleInfo) {
        SdkRuntime.getSdkPlugin().onEnterGame(roleInfo);
    }

    public static void roleInfoChange(RoleInfo roleInfo) {
        SdkRuntime.getSdkPlugin().onRoleInfoChange(roleInfo);
    }

    public static void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        SdkRuntime.getSdkPlugin().exit(activity, roleInfo, listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkRuntime.getSdkPlugin().onActivityResult(activity, requestCode, resultCode, data);
    }
}
