/*
 * Passes every activity result on to the SDK after the platform's own handling, so the plugin's
 * onActivityResult receives it.
 */
package demo.game;

import android.app.Activity;
import android.content.Intent;

import com.obvadex.union.api.EgSDK;

/** The game's main activity. */
public class MainActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EgSDK.onActivityResult(this, requestCode, resultCode, data);
    }
}
