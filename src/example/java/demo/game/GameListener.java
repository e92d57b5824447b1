/*
 * Serves as both the login and the pay listener for the example and the tests. Every callback goes
 * through answer, which stores the message and bundle, counts the call, records whether it ran on
 * the main looper's thread and prints the message.
 */
package demo.game;

import android.os.Bundle;
import android.os.Looper;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnPayListener;

/** The game's login and pay listener: it prints what comes back and keeps the last answer. */
public class GameListener implements OnLoginListener, OnPayListener {
    public String result;
    public Bundle bundle;
    public int answers;
    public boolean onMainThread;

    @Override
    public void onLoginSuccess(Bundle bundle) {
        answer("login success", bundle);
    }

    @Override
    public void onLoginFailed(String message) {
        answer("login failed: " + message, null);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        answer("pay success", bundle);
    }

    @Override
    public void onPayFailed(String message) {
        answer("pay failed: " + message, null);
    }

    @Override
    public void onPayCancel() {
        answer("pay cancelled", null);
    }

    private void answer(String result, Bundle bundle) {
        this.result = result;
        this.bundle = bundle;
        // Tests read this count to show that a call got no answer (0), or that two pays got only
        // one answer between them.
        answers++;
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
        System.out.println(result + (bundle == null ? "" : " " + bundle));
    }
}
