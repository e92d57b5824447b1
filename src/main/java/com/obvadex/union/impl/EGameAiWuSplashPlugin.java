/*
 * Starts the bridge activity in place of the game's launch activity, passing the game activity's
 * class name and the screen orientation as the extras the bridge reads, then finishes the
 * launching activity. If anything throws, only a log line is written and the current activity
 * stays open.
 */
package com.obvadex.union.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvadex.union.link.AbsSplashPlugin;

public class EGameAiWuSplashPlugin extends AbsSplashPlugin {
    public EGameAiWuSplashPlugin(Context context) {
        super(context);
    }

    @Override
    public void showSplash(Activity activity) {
        Log.i("egsdk", "showSplash");
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AiWuLoginBrigeActivity.class);//设置跳转到爱吾的Activity的类
            intent.putExtra("MainActivity", getGameLaunchActivityString());//传递游戏的启动Activity的类名过去
            intent.putExtra("orientation", getScreenOrientationString());//传递游戏的横竖屏状态过去
            activity.startActivity(intent);
            //结束掉游戏的启动Activity
            activity.finish();
        } catch (Exception e) {
            Log.i("egsdk", "showSplash error ");
        }
    }
}
