/*
 * Forwards the host Application's lifecycle into the SDK. The constructor stores the application
 * in the context holder and loads an optional application proxy; onCreate then runs
 * initEgApplication, which registers lifecycle tracking, loads the plugin and extension into
 * SdkRuntime, calls the proxy and the plugin, initialises local save data, may request push
 * messages and finishes app-side setup. attachBaseContext and configuration changes go only to the
 * proxy, when one was loaded.
 */
package com.obvadex.union.inner;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.utils.AppContextHolder;
import com.obvadex.union.utils.AppUtils;
import com.obvadex.union.utils.PushUtils;
import com.obvadex.union.utils.SdkLogger;
import com.obvadex.union.save.LocalSaveStore;

/**
 * 游戏或CP自定义{@link android.app.Application}手工代理器
 * <p/>
 * 本类的作用是转发Application的生命周期方法
 */
public class EgApplication {
    private Application application;
    private ISdkApplication proxy;

    /**
     * 构造方法
     */
    public EgApplication(Application application) {
        this.application = application;
        AppContextHolder.init(this.application);
        // The proxy is loaded here, before onCreate, so proxyAttachBaseContext can reach it; a
        // null result turns every proxy call into a no-op.
        proxy = PluginLoader.loadSdkApplication(this.application);
    }

    /**
     * 请求外投信息
     */
    private static void requestPushMessage() {
        Context context = SdkRuntime.getContext();
        if (PushUtils.shouldRequestPush(context)) {
            SdkLogger.log("--requestPushMessage");
            AppUtils.requestPushMessage();
        }
    }


    /**
     * 手工管理的应用初始化
     */
    void initEgApplication() {
        Log.d("egsdk", "EgApplication.initEgApplication.");
        SdkLifecycle.getInstance().register(application);
        if (application == null) {
            throw new IllegalArgumentException("app is null.");
        }
        Log.d("egsdk", "--currentUsdkVer=" + SdkRuntime.getCurrentSdkVersion() + ", cpUsdkVer=" + SdkRuntime.getCpSdkVersion(application));
        AbsSdkPlugin plugin = PluginLoader.loadSdkPlugin(application);
        // The SDK is flagged initialized even when the plugin loaded as null; in that case the
        // plugin's onApplicationCreate is skipped.
        SdkRuntime.setInitialized(true);
        SdkRuntime.attachApplication(application);
        SdkRuntime.setSdkPlugin(plugin);
        SdkRuntime.setExtension(PluginLoader.loadExtension(application));
        if (proxy != null) {
            proxy.onProxyCreate();
        }

        if (plugin != null) plugin.onApplicationCreate(application);

        SdkLogger.log(SdkRuntime.isInitialized()
                ? "EgSDK.initEgApplication->sdk初始化成功." : "EgSDK.initEgApplication->sdk初始化失败.");

        LocalSaveStore.getInstance().init();

        // Push messages are requested only when PushUtils reports they are needed for this
        // context.
        requestPushMessage();

        AppUtils.onApplicationInit(application);
    }

    /**
     * Replaces the application and refreshes the context holder but keeps the proxy loaded for the
     * earlier application.
     */
    public void setApplication(Application application) {
        this.application = application;
        AppContextHolder.init(this.application);
    }

    public void proxyAttachBaseContext(Context base) {
        Log.d("egsdk", "EgApplication.attachBaseContext");
        if (proxy != null) {
            proxy.onProxyAttachBaseContext(base);
        }
    }

    public void proxyConfigurationChanged(Configuration newConfig) {
        Log.d("egsdk", "EgApplication.onConfigurationChanged");
        if (proxy != null) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        Log.d("egsdk", "EgApplication.onCreate");
        initEgApplication();
    }
}
