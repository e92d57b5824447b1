/*
 * Base class for a channel plugin: subclasses implement login, pay, role reports and exit, and may
 * override the lifecycle hooks that SdkLifecycle and EgSDK call. The helpers cover the login path
 * in order. tokenVerify posts to the verify server, and createUsdkUserInfo turns its answer into a
 * UserInfo. setCurrentUser stores that user in SdkRuntime, and notifyLoginSuccess or
 * notifyLoginFailed passes the result to SdkCallbacks for the game's listener. Static helpers end
 * or restart the game through the activities SdkLifecycle tracks.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.inner.SdkCallbacks;
import com.obvadex.union.inner.SdkLifecycle;
import com.obvadex.union.inner.SdkRuntime;
import com.obvadex.union.utils.AppUtils;
import com.obvadex.union.utils.SdkLogger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Scanner;

/**
 * 渠道插件基类
 */
public abstract class AbsSdkPlugin {
    /**
     * The application passed in by PluginLoader.loadSdkPlugin; every meta-data read in this class
     * goes through it.
     */
    protected Context mContext;

    public AbsSdkPlugin(Context context) {
        mContext = context;
    }

    public abstract void login(Activity activity);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void onEnterGame(RoleInfo roleInfo);

    public abstract void onRoleInfoChange(RoleInfo roleInfo);

    public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);

    public void onApplicationCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void finishAllActivitys() {
        SdkLifecycle.getInstance().finishAll();
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void runOnUiThread(Runnable runnable) {
        SdkCallbacks.runOnMainThread(runnable);
    }

    /**
     * 以新任务重新打开游戏的启动页，然后结束当前进程
     */
    public void restartApp(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context, and
        // CLEAR_TASK drops the old task. JobsTest expects LaunchActivity to start with CLEAR_TASK
        // set.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The new start is issued before the tracked activities are finished and the process is
        // killed, since nothing runs after killProcess.
        finishAllActivitys();
        killProcess();
    }

    /**
     * 用户唯一标识：渠道_渠道账号
     */
    public String createUniqueKey(String accountId) {
        // For example, channel aiwu and account tester give aiwu_tester, the key_user_id JobsTest
        // expects. An unset EG_CHANNEL gives the text null before the underscore.
        return AppUtils.getMetaData(mContext, "EG_CHANNEL") + "_" + accountId;
    }

    public Activity getCurrentActivity() {
        return SdkRuntime.getCurrentActivity();
    }

    /**
     * 到联运服务器（EG_VERIFY_URL）校验登录，请求失败时返回null
     */
    public TokenVerifyResponse tokenVerify(Activity activity, String userId, Hashtable<String, Object> extData) {
        try {
            JSONObject body = new JSONObject();
            body.put("channel", AppUtils.getMetaData(mContext, "EG_CHANNEL"));
            body.put("userId", userId);
            body.put("extData", new JSONObject(extData));
            HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.getMetaData(mContext, "EG_VERIFY_URL")).openConnection();
            // Turning on output makes HttpURLConnection send a POST carrying the JSON body
            // {channel, userId, extData}.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body throws, as does getInputStream on an error status, and both end
            // in null like any other failure.
            String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            SdkLogger.log("tokenVerify: " + answer);
            return new TokenVerifyResponse(new JSONObject(answer));
        } catch (Exception e) {
            SdkLogger.log("tokenVerify error: " + e);
            return null;
        }
    }

    public UserInfo createUsdkUserInfo(TokenVerifyResponse response) {
        return new UserInfo(response.get("sid"), response.get("userId"), response.get("token"),
                response.get("userName"), response.get("nickName"), response.get("unixTime"));
    }

    public void setCurrentUser(UserInfo userInfo) {
        SdkRuntime.setCurrentUser(userInfo);
    }

    public void notifyLoginSuccess(UserInfo userInfo) {
        SdkCallbacks.notifyLoginSuccess(userInfo);
    }

    public void notifyLoginFailed(String message) {
        SdkCallbacks.notifyLoginFailed(message);
    }

    public void notifyPaySuccess() {
        SdkCallbacks.notifyPaySuccess();
    }

    public void notifyPayFailed(String message) {
        SdkCallbacks.notifyPayFailed(message);
    }

    /**
     * 登录校验结果：code为0时成功
     */
    public static class TokenVerifyResponse {
        private final JSONObject data;

        public TokenVerifyResponse(JSONObject data) {
            this.data = data;
        }

        public boolean isSuccess() {
            // A missing code counts as -1, so an answer without a code is a failure.
            return data.optInt("code", -1) == 0;
        }

        public String getRespMsg() {
            return data.optString("msg");
        }

        public String get(String key) {
            // A missing key gives an empty string, not null.
            return data.optString(key);
        }
    }
}
