// Stand-in for the Aiwu channel SDK (served by no registry): its splash with the privacy terms.
package com.aiwu.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class AiwuSdkSplashActivity extends Activity {
    /** Whether the user refuses the privacy terms. */
    public static boolean refusePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getSplashOrientation());
        if (refusePrivacy) {
            onRefusePrivacy();
        } else {
            onSplashFinish();
        }
    }

    public abstract int getSplashOrientation();

    public abstract void onSplashFinish();

    public abstract void onRefusePrivacy();
}
