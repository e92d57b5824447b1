/*
 * Static helpers over the app's package data and SDK state: the meta-data lookup the whole SDK
 * uses for its settings, package info, folder creation at start-up, a background push request and
 * the login welcome toast.
 */
package com.obvadex.union.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.obvadex.union.inner.AppVersionHelper;
import com.obvadex.union.inner.SdkRuntime;
import com.obvadex.union.inner.StoragePaths;

import java.net.URL;
import java.util.Scanner;

/**
 * 应用相关工具
 */
public class AppUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取清单中application的meta-data，没有时为null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns non-text values into text; for example, a numeric meta-data
            // value 1 comes back as "1". A missing key, missing meta-data or any lookup error
            // gives null.
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static void onApplicationInit(Application application) {
        StoragePaths.createDirectories();
    }

    /**
     * 在新线程中请求外投信息（EG_PUSH_URL）
     */
    public static void requestPushMessage() {
        final Context context = SdkRuntime.getContext();
        // Runs on its own thread because Android does not allow network access on the main thread;
        // failures are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, version code 12 gives the EG_PUSH_URL value followed by
                    // ?packageName=<package>&versionCode=12.
                    String url = getMetaData(context, "EG_PUSH_URL") + "?packageName=" + context.getPackageName()
                            + "&versionCode=" + AppVersionHelper.getInstance().getVersionCode();
                    SdkLogger.log("push: " + new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    SdkLogger.log("push error: " + e);
                }
            }
        }).start();
    }

    /**
     * 登录成功后的欢迎提示
     */
    public static void onUserLogin(Activity activity) {
        // Needs SdkRuntime's current user to be set first. The text is the fixed prefix plus the
        // user name, for example 欢迎，aiwu_tester in JobsTest.
        Toast.makeText(activity, "欢迎，" + SdkRuntime.getCurrentUser().getUserName(), Toast.LENGTH_SHORT).show();
    }
}
