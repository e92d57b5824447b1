/*
 * Base class for a splash plugin: subclasses implement showSplash. They read from the
 * application's meta-data which game activity to open next and its screen orientation, each as
 * text, or null when unset.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.content.Context;

import com.obvadex.union.utils.AppUtils;

/**
 * 闪屏插件基类
 */
public abstract class AbsSplashPlugin {
    protected Context mContext;

    public AbsSplashPlugin(Context context) {
        mContext = context;
    }

    public abstract void showSplash(Activity activity);

    /**
     * 游戏的启动Activity类名（EG_GAME_ACTIVITY）
     */
    public String getGameLaunchActivityString() {
        return AppUtils.getMetaData(mContext, "EG_GAME_ACTIVITY");
    }

    /**
     * 游戏的横竖屏（EG_SCREEN_ORIENTATION）
     */
    public String getScreenOrientationString() {
        return AppUtils.getMetaData(mContext, "EG_SCREEN_ORIENTATION");
    }
}
