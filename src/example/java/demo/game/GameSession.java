/*
 * Drives the example game through a full session under Robolectric. It starts the verify server,
 * then walks the launch, splash bridge and main activities, building each one from the Intent the
 * previous one started. It then logs in, enters a role, pays and exits through EgSDK, printing
 * what each stage produced. Answers from the SDK are delivered on the main looper, so waitFor
 * idles it between checks. JobsTest reuses startVerifyServer and waitFor.
 */
package demo.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.aiwu.sdk.admin.AiwuSDK;
import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.impl.AiWuLoginBrigeActivity;
import com.obvadex.union.inner.SdkRuntime;
import com.obvadex.union.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.function.BooleanSupplier;

import server.VerifyServer;

/**
 * Plays a short session of the example game under Robolectric and prints what comes back at each step:
 * mvn -q test -Dtest=GameSession [-Daccount=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {

    /** Starts the login-verify stand-in at EG_VERIFY_URL. */
    public static void startVerifyServer() throws Exception {
        // The server's address is the same EG_VERIFY_URL meta-data that AbsSdkPlugin.tokenVerify
        // posts to, so both ends agree without a second setting.
        VerifyServer.start(AppUtils.getMetaData(RuntimeEnvironment.getApplication(), "EG_VERIFY_URL"));
    }

    /** Runs what is posted to the main thread until the condition holds, 5 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep cap the wait at about 5 s. On timeout the method just
        // returns without error, and the caller's next step sees the unmet condition.
        for (int i = 0; i < 500; i++) {
            // Idling runs every task already posted to the main looper, which is where SDK answers
            // arrive; sleeping alone would never run them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void play() throws Exception {
        startVerifyServer();
        System.out.println("start-up: initialized=" + SdkRuntime.isInitialized() + ", plug-in="
                + SdkRuntime.getSdkPlugin().getClass().getSimpleName() + ", game's proxy got " + GameProxy.events);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent splash = shadowOf(launch).getNextStartedActivity();
        System.out.println("splash: started " + splash.getComponent().getShortClassName() + " with " + splash.getExtras()
                + ", launch activity finished=" + launch.isFinishing());

        Activity bridge = Robolectric.buildActivity(AiWuLoginBrigeActivity.class, splash).setup().get();
        Intent game = shadowOf(bridge).getNextStartedActivity();
        System.out.println("bridge: orientation=" + bridge.getRequestedOrientation() + ", started "
                + game.getComponent().getClassName() + ", bridge finished=" + bridge.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        System.out.println("main activity: the SDK's current activity=" + (SdkRuntime.getCurrentActivity() == main));

        // This is the account AiwuSDK logs in with; -Daccount overrides the default player1.
        AiwuSDK.account = System.getProperty("account", "player1");
        System.out.println("login as " + AiwuSDK.account + ":");
        GameListener login = new GameListener();
        EgSDK.login(main, login);
        // The login answer comes first and the float ball appears later, so the wait covers both.
        waitFor(() -> login.result != null && AiwuSDK.floatBall != null);

        RoleInfo role = new RoleInfo();
        role.setServerId("7");
        role.setRoleId("r1001");
        role.setRoleLevel("10");
        EgSDK.enterGame(role);
        System.out.println("enter game: Aiwu got role " + AiwuSDK.role);

        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId("order-1");
        payInfo.setServerPayData("{\"CpOrderId\":\"cp-1\",\"ProductName\":\"60 gems\",\"ProductId\":\"gems60\",\"Ext1\":\"x\",\"Money\":6}");
        System.out.println("pay " + payInfo.getServerPayData() + ":");
        GameListener pay = new GameListener();
        EgSDK.pay(main, payInfo, pay);
        waitFor(() -> pay.result != null);

        // The exit listener has no methods; the outcome shows up as the finishing flag and the
        // process kill printed below.
        EgSDK.exit(main, role, new OnExitListener() {
        });
        System.out.println("exit: float ball shown=" + (AiwuSDK.floatBall != null) + ", main activity finished="
                + main.isFinishing() + ", process ended=" + ShadowProcess.wasKilled(Process.myPid()));
    }
}
