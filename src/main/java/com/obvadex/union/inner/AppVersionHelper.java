/*
 * Resolves the game's version once and caches it in a static field. The asset file
 * expgame_version.cfg wins when it holds JSON with both versionCode and versionName; otherwise the
 * installed package's version is used when its code is above zero. The getters fall back to 0 and
 * an empty string when nothing was found.
 */
package com.obvadex.union.inner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obvadex.union.utils.AppUtils;
import com.obvadex.union.utils.AssetTextReader;
import com.obvadex.union.utils.SdkLogger;

import org.json.JSONObject;

/**
 * 游戏版本号读取封装
 *
 */
public class AppVersionHelper {
    private static AppVersionHelper instance;
    /**
     * Static, so the resolved version is shared by every instance; resolveVersion returns early
     * once it is set.
     */
    private static VersionInfo cachedVersion;

    /**
     * 获取版本号
     */
    private AppVersionHelper() {
        resolveVersion(SdkRuntime.getContext());
    }

    private VersionInfo parseAssetVersion(Context context) {
        String config = AssetTextReader.readText(context, "expgame_version.cfg");
        // The contains checks are plain substring tests on the raw text, done before parsing. A
        // key missing inside valid JSON yields 0 or an empty string from optInt and optString, and
        // a parse error returns null so the package version is tried next.
        if (!TextUtils.isEmpty(config) && config.contains("versionCode") && config.contains("versionName")) {
            try {
                SdkLogger.log("AppVersionHelper", "egsupersdk game --> 获取assets的配置文件，config= " + config);
                JSONObject object = new JSONObject(config);
                VersionInfo vInfo = new VersionInfo();
                vInfo.setVersionCode(object.optInt("versionCode"));
                vInfo.setVersionName(object.optString("versionName"));
                return vInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static AppVersionHelper getInstance() {
        // The instance is created on first call, and its constructor resolves the version from
        // SdkRuntime's context.
        if (instance == null) {
            synchronized (AppVersionHelper.class) {
                instance = new AppVersionHelper();
            }
        }
        return instance;
    }

    private VersionInfo readPackageVersion(Context context) {
        PackageInfo info = AppUtils.getPackageInfo(context);
        // A version code of 0 or less counts as absent and gives null.
        if (info != null && info.versionCode > 0) {
            VersionInfo vInfo = new VersionInfo();
            vInfo.setVersionCode(info.versionCode);
            vInfo.setVersionName(info.versionName);
            SdkLogger.log("AppVersionHelper", "egsupersdk game --> 获取默认版本号,code= " + info.versionCode + ",name=" + info.versionName);
            return vInfo;
        }
        return null;
    }

    private void resolveVersion(Context context) {
        if (cachedVersion != null) {
            return;
        }
        cachedVersion = parseAssetVersion(context);
        if (cachedVersion == null) {
            cachedVersion = readPackageVersion(context);
        }
    }

    public int getVersionCode() {
        // A cached code of 0 or less reports 0, the same as no cached version at all.
        if (cachedVersion != null && cachedVersion.getVersionCode() > 0) {
            return cachedVersion.getVersionCode();
        }
        return 0;
    }

    public String getVersionNameOrEmpty() {
        if (cachedVersion != null && !TextUtils.isEmpty(cachedVersion.getVersionName())) {
            return cachedVersion.getVersionName();
        }
        return "";
    }

    private static class VersionInfo {
        private int versionCode;
        private String versionName;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
