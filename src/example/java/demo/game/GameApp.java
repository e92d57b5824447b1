/*
 * Wires the game's Application to the SDK: each of its three lifecycle callbacks first runs the
 * platform's own handling, then hands the same argument to an EgApplication.
 */
package demo.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obvadex.union.inner.EgApplication;

/** The example game's Application: it forwards to the SDK's EgApplication. */
public class GameApp extends Application {
    private EgApplication egApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Built in attachBaseContext, the first callback Android makes on an Application, so
        // onCreate and onConfigurationChanged find it already set.
        egApplication = new EgApplication(this);
        egApplication.proxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        egApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        egApplication.proxyConfigurationChanged(newConfig);
    }
}
