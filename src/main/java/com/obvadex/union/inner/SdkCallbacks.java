/*
 * Delivers login and pay results to the game's registered listeners on the main thread. Each
 * notify method reads the current listener from SdkRuntime at call time, logs and drops the event
 * when none is set, and otherwise posts a runnable to a Handler on the main looper, catching any
 * exception the listener throws. Success callbacks clear their listener after it returns normally,
 * so one listener hears one success; failure and cancel callbacks leave it registered. The notify
 * methods are synchronized on the class.
 */
package com.obvadex.union.inner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.save.LocalSaveStore;
import com.obvadex.union.utils.AppUtils;
import com.obvadex.union.utils.SdkLogger;

/**
 * SDK接口回调通知管理
 *
 */
public final class SdkCallbacks {

    /**
     * UI线程处理器
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 通知支付被取消
     */
    public synchronized static void notifyPayCancel() {
        SdkLogger.log("--notifyPayCancel.");
        // The listener is captured now, so this event still reaches it even if another listener is
        // set before the post runs.
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SdkLogger.log("--notifyPayCancel error: listener is null.");
        }
    }

    /**
     * 通知登陆成功
     */
    public synchronized static void notifyLoginSuccess(UserInfo userInfo) {
        SdkLogger.log("--notifyLoginSuccess.");
        if (userInfo != null) {
            SdkLogger.log("egsdk", userInfo.toString());
        }

        final OnLoginListener listener = SdkRuntime.getLoginListener();
        if (listener != null) {
            // The bundle is filled on the calling thread, before posting, so it holds the user
            // values as they were at notify time.
            final Bundle bundle = new Bundle();
            bundle.putString("key_sid", userInfo.getSid());
            bundle.putString("key_user_id", userInfo.getUserId());
            bundle.putString("key_token", userInfo.getToken());
            bundle.putString("key_user_name", userInfo.getUserName());
            bundle.putString("key_user_nickname", userInfo.getNickName());
            bundle.putString("key_unix_time", userInfo.getUnixTime());
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The logged-in flag is set before the game's callback; if onLoginSuccess
                        // throws, the listener is not cleared, yet AppUtils.onUserLogin still runs
                        // when an activity is current.
                        LocalSaveStore.getInstance().setLoggedIn(true);
                        listener.onLoginSuccess(bundle);
                        SdkRuntime.setLoginListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.log("--notifyLoginSuccess error: " + e.getMessage());
                    }
                    Activity activity = SdkRuntime.getCurrentActivity();
                    if (activity != null) {
                        AppUtils.onUserLogin(activity);
                    }
                }
            });
        } else {
            SdkLogger.log("--notifyLoginSuccess error: listener is null.");
        }
    }

    /**
     * 在UI线程中执行
     *
     * @param runnable 要执行的代码
     */
    public static void runOnMainThread(Runnable runnable) {
        // Handler.post always queues, even from the main thread, so callbacks run after the
        // current main-thread work finishes.
        mainHandler.post(runnable);
    }

    /**
     * 在UI线程中延迟执行
     *
     * @param runnable     要执行的代码
     * @param delayMillis  延迟时间（毫秒）
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        // Same as runOnMainThread but the runnable waits at least delayMillis before running.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 通知登陆失败
     */
    public synchronized static void notifyLoginFailed(final String message) {
        SdkLogger.log("--notifyLoginFailed. msg=" + message);
        final OnLoginListener listener = SdkRuntime.getLoginListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onLoginFailed(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.log("--notifyLoginFailed error: " + e.getMessage());
                    }
                }
            });
        } else {
            SdkLogger.log("--notifyLoginFailed error: listener is null.");
        }
    }

    /**
     * 通知支付成功
     */
    public synchronized static void notifyPaySuccess() {
        SdkLogger.log("--notifyPaySuccess.");
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            final Bundle bundle = new Bundle();
            // The order id is read from OrderIdHolder when success is reported, not when the
            // callback runs.
            bundle.putString("key_order_id", OrderIdHolder.getInstance().getOrderId());
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPaySuccess(bundle);
                        // Cleared only when onPaySuccess returns normally; a throwing listener
                        // stays registered.
                        SdkRuntime.setPayListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SdkLogger.log("--notifyPaySuccess error: listener is null.");
        }
    }

    /**
     * 通知支付失败
     */
    public synchronized static void notifyPayFailed(final String message) {
        SdkLogger.log("--notifyPayFailed. msg=" + message);
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayFailed(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SdkLogger.log("--notifyPayFailed error: listener is null.");
        }
    }
}
