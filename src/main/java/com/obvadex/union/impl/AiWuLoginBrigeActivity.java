/*
 * Bridge activity that shows the channel SDK's splash, then opens the game's own launch activity.
 * It reads two intent extras set by the splash plugin: "orientation", parsed as an integer for the
 * splash, and "MainActivity", a fully qualified class name loaded by reflection once the splash
 * ends. Refusing the privacy agreement closes every activity and kills the process.
 */
package com.obvadex.union.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aiwu.sdk.activity.AiwuSdkSplashActivity;
import com.obvadex.union.link.AbsSdkPlugin;

public class AiWuLoginBrigeActivity extends AiwuSdkSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.util.Log.i("egsdk", "AiWuLoginBrigeActivity-onCreate");


    }

    @Override
    public int getSplashOrientation() {
        android.util.Log.i("egsdk", "AiWuLoginBrigeActivity-getSplashOrientation");
        String orientation = getIntent().getStringExtra("orientation");
        // A missing or non-numeric "orientation" extra makes Integer.valueOf throw here; otherwise
        // the parsed number is handed to the SDK as is.
        return Integer.valueOf(orientation);
    }

    @Override
    public void onSplashFinish() {

        String gameLaunchActivityClass = getIntent().getStringExtra("MainActivity");
        android.util.Log.i("egsdk", "gameLaunchActivityClass = " + gameLaunchActivityClass);

        // With an empty class name, or a class that cannot be loaded, nothing is launched and this
        // activity stays open; finish() runs only after startActivity returns.
        if (!TextUtils.isEmpty(gameLaunchActivityClass)) {
            try {
                Class<?> cls = Class.forName(gameLaunchActivityClass);//通过类的全路径找到游戏的启动Activity
                Intent intent = new Intent();
                intent.setClass(AiWuLoginBrigeActivity.this, cls);//开始游戏的Activity
                AiWuLoginBrigeActivity.this.startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 不同意隐私协议后会调用
     */
    @Override
    public void onRefusePrivacy() {
        AbsSdkPlugin.finishAllActivitys();
        AbsSdkPlugin.killProcess();
    }
}
