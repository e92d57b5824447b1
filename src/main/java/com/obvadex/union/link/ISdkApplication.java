/*
 * Callbacks that EgApplication forwards to the game's application proxy; GameProxy shows the
 * order: attach, then create, then any configuration change.
 */
package com.obvadex.union.link;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏的Application代理（EG_APPLICATION_PROXY），由EgApplication转发生命周期
 */
public interface ISdkApplication {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
