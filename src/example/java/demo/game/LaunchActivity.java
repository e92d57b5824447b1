package demo.game;

import android.app.Activity;
import android.os.Bundle;

import com.obvadex.union.api.EgSDK;

/** The game's launch activity: it hands over to the SDK's splash. */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EgSDK.showSplash(this);
    }
}
