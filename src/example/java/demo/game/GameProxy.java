/*
 * Records, in one static list that tests read, each lifecycle call the SDK forwards to the game's
 * application proxy, along with the base context it was given.
 */
package demo.game;

import android.content.Context;
import android.content.res.Configuration;

import com.obvadex.union.link.ISdkApplication;

import java.util.ArrayList;
import java.util.List;

/** The game's ISdkApplication (EG_APPLICATION_PROXY): it notes what the SDK forwards. */
public class GameProxy implements ISdkApplication {
    public static final List<String> events = new ArrayList<>();
    public static Context base;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // Attach is the first forwarded call, so clearing the list here keeps only the calls from
        // the current start.
        events.clear(); // a new process
        events.add("attachBaseContext");
        GameProxy.base = base;
    }

    @Override
    public void onProxyCreate() {
        events.add("create");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        events.add("configurationChanged");
    }
}
