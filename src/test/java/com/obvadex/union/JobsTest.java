/*
 * Exercises the SDK under Robolectric as the example game uses it. Each test starts with a fresh
 * main activity, a running verify server and the account tester. The tests cover start-up wiring,
 * the splash and bridge flow, login and its failures, payment answers, role merging, exit,
 * lifecycle forwarding, callback timing, the version read from assets and folder creation. The SDK
 * and the Aiwu classes keep static state, so tests that change a flag reset it in a finally block.
 */
package com.obvadex.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.aiwu.sdk.activity.AiwuSdkSplashActivity;
import com.aiwu.sdk.admin.AiwuSDK;
import com.aiwu.sdk.model.RoleUserInfo;
import com.aiwu.sdk.presenter.LoginPresenter;
import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.impl.AiWuLoginBrigeActivity;
import com.obvadex.union.impl.EGameAiWuSDKPlugin;
import com.obvadex.union.inner.AppVersionHelper;
import com.obvadex.union.inner.SdkCallbacks;
import com.obvadex.union.inner.SdkRuntime;
import com.obvadex.union.inner.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import demo.game.GameListener;
import demo.game.GameProxy;
import demo.game.GameSession;
import demo.game.LaunchActivity;
import demo.game.MainActivity;
import server.VerifyServer;

/** The jobs, run as the example game runs them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Money 6 reaches AiwuSDK as 6.0, and Ext2 arrives as the sixth order entry.
     */
    private static final String PAY_DATA = "{\"CpOrderId\":\"cp-1\",\"ProductName\":\"gems\",\"ProductId\":\"g60\",\"Ext1\":\"x\",\"Ext2\":\"y\",\"Money\":6}";
    private Application app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setUp runs before every test, so a test that stops the server affects only itself.
        GameSession.startVerifyServer();
        AiwuSDK.account = "tester";
        // setup runs create, start and resume, so SdkLifecycle tracks this activity as the current
        // one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startUpInitializesSdkAndForwardsToGame() {
        assertTrue(SdkRuntime.isInitialized());
        assertSame(app, SdkRuntime.getApplication());
        assertTrue(SdkRuntime.getSdkPlugin() instanceof EGameAiWuSDKPlugin);
        // The configuration change is the third forwarded call, after attach and create from
        // start-up.
        app.onConfigurationChanged(new Configuration());
        assertEquals(Arrays.asList("attachBaseContext", "create", "configurationChanged"), GameProxy.events);
        assertSame(app.getBaseContext(), GameProxy.base);
    }

    @Test
    public void splashStartsBridgeWithGameSettings() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(AiWuLoginBrigeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), intent.getStringExtra("MainActivity"));
        // The orientation travels as text, and the bridge turns it into requested orientation 1.
        assertEquals("1", intent.getStringExtra("orientation"));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void bridgeStartsGameOrEndsAllWhenPrivacyRefused() {
        Intent intent = new Intent(app, AiWuLoginBrigeActivity.class)
                .putExtra("MainActivity", MainActivity.class.getName()).putExtra("orientation", "1");
        Activity bridge = Robolectric.buildActivity(AiWuLoginBrigeActivity.class, intent).setup().get();
        assertEquals(1, bridge.getRequestedOrientation());
        assertEquals(MainActivity.class.getName(), shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bridge.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // When the privacy prompt is refused, the bridge starts nothing, finishes every tracked
        // activity including main, and kills the process. The flag is reset in finally so later
        // tests see the default.
        AiwuSdkSplashActivity.refusePrivacy = true;
        try {
            bridge = Robolectric.buildActivity(AiWuLoginBrigeActivity.class, intent).setup().get();
        } finally {
            AiwuSdkSplashActivity.refusePrivacy = false;
        }
        assertNull(shadowOf(bridge).getNextStartedActivity());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private GameListener login() throws Exception {
        GameListener listener = new GameListener();
        EgSDK.login(main, listener);
        // Waits only for the answer, for up to about 5 s; a test that needs the float ball waits
        // for it separately.
        GameSession.waitFor(() -> listener.result != null);
        return listener;
    }

    @Test
    public void loginVerifiesTokenAndReportsUser() throws Exception {
        // Cleared first, so the later wait proves this login set it.
        AiwuSDK.floatBall = null;
        GameListener listener = login();
        assertEquals("login success", listener.result);
        assertTrue(listener.onMainThread);
        Bundle bundle = listener.bundle;
        // The channel and the account joined: aiwu plus tester.
        assertEquals("aiwu_tester", bundle.getString("key_user_id"));
        for (String key : new String[]{"key_sid", "key_token", "key_user_name", "key_user_nickname", "key_unix_time"}) {
            assertFalse(key, bundle.getString(key).isEmpty());
        }
        assertTrue(app.getSharedPreferences("egsdk_save", 0).getBoolean("logged_in", false));
        assertEquals("欢迎，aiwu_tester", ShadowToast.getTextOfLatestToast());
        GameSession.waitFor(() -> AiwuSDK.floatBall != null);
        assertSame(main, AiwuSDK.floatBall);
    }

    @Test
    public void loginFailsOnRefusedTokenUnreachableServerOrAiwuFailure() throws Exception {
        AiwuSDK.token = "";
        try {
            // An empty token makes verification fail; the token is reset to null in finally.
            assertEquals("login failed: token校验失败", login().result);
        } finally {
            AiwuSDK.token = null;
        }
        // With the server down, tokenVerify gives null and login reports a different message;
        // setUp starts the server again for the next test.
        VerifyServer.stop();
        assertEquals("login failed: 登录失败.", login().result);
        // Without an account, the failure message comes from AiwuSDK.
        AiwuSDK.account = null;
        assertEquals("login failed: no account", login().result);
    }

    private GameListener pay(String data) {
        PayInfo payInfo = new PayInfo();
        payInfo.setServerPayData(data);
        payInfo.setOrderId("order-1");
        GameListener listener = new GameListener();
        // Returns without waiting; callers idle the main looper to receive the answer.
        EgSDK.pay(main, payInfo, listener);
        return listener;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payHandsOrderAndLastRoleToAiwuAndFailsUnpaid() {
        // A role is entered first, so the order carries it as its seventh entry.
        EgSDK.enterGame(role("7", "", "r1", "", "3"));
        GameListener listener = pay(PAY_DATA);
        idle();
        assertEquals("pay failed: 支付失败", listener.result);
        // Order entries in sequence: Money as a double, then CpOrderId, ProductName, ProductId,
        // Ext1 and Ext2.
        assertEquals(Arrays.asList(6.0, "cp-1", "gems", "g60", "x", "y"), AiwuSDK.order.subList(0, 6));
        assertEquals("r1", ((RoleUserInfo) AiwuSDK.order.get(6)).roleId);
    }

    @Test
    public void payReportsPaidWarningBadDataAndDropsPayWhilePending() {
        // These AiwuSDK flags stay set for the rest of this test.
        AiwuSDK.paid = true;
        GameListener paid = pay(PAY_DATA);
        idle();
        assertEquals("pay success", paid.result);
        assertEquals("order-1", paid.bundle.getString("key_order_id"));
        AiwuSDK.warning = "余额不足";
        GameListener warned = pay(PAY_DATA);
        idle();
        assertEquals("pay failed: 余额不足", warned.result);

        // Empty pay data gets no answer at all, while text that is not JSON gets a failure.
        GameListener empty = pay("");
        GameListener broken = pay("not json");
        idle();
        assertEquals(0, empty.answers);
        assertEquals("pay failed: 支付失败.", broken.result);
        GameListener first = pay(PAY_DATA);
        // Both pays are issued back to back before idling, and only one of the two is answered.
        GameListener second = pay(PAY_DATA);
        idle();
        assertEquals(1, first.answers + second.answers);
    }

    private static RoleInfo role(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        RoleInfo role = new RoleInfo();
        role.setServerId(serverId);
        role.setServerName(serverName);
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        role.setRoleLevel(roleLevel);
        return role;
    }

    @Test
    public void roleReportsMergeEmptyFieldsWithEarlierOnes() {
        EgSDK.enterGame(role("7", "", "r1", "", "3"));
        // The empty role name and server name are filled from the role id and server id, giving r1
        // and 7. The list order is roleId, roleName, level, serverId, serverName.
        assertEquals(Arrays.asList("r1", "r1", "3", "7", "7"), AiwuSDK.role);
        EgSDK.roleInfoChange(role("", "风云", "", "勇者", ""));
        // Empty fields in the change keep their earlier values, so only the role name and server
        // name change.
        assertEquals(Arrays.asList("r1", "勇者", "3", "7", "风云"), AiwuSDK.role);
    }

    @Test
    public void exitEndsOrRestartsAsAiwuLogoutAnswers() throws Exception {
        login();
        GameSession.waitFor(() -> AiwuSDK.floatBall != null);
        // With LoginPresenter.choice at 200, exit removes the float ball, finishes the activities
        // and kills the process without a restart. With 201, it starts LaunchActivity anew.
        LoginPresenter.choice = 200;
        EgSDK.exit(main, null, null);
        assertNull(AiwuSDK.floatBall);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // No new start recorded on the application means exit did not restart the game.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginPresenter.choice = 201;
        try {
            EgSDK.exit(other, null, null);
        } finally {
            LoginPresenter.choice = 200;
        }
        // The restart Intent is recorded on the application's shadow, with CLEAR_TASK set by
        // restartApp.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(other.isFinishing());
    }

    @Test
    public void lifecycleAndActivityResultsReachPlugin() {
        // calls is a static list, so calls from earlier activities are cleared first.
        AiwuSDK.calls.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), SdkRuntime.getCurrentActivity());
        EgSDK.onActivityResult(controller.get(), 7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // No onStop entry is expected, even though SdkLifecycle forwards stop; only these four
        // calls are recorded.
        assertEquals(Arrays.asList("onResume", "onActivityResult 7", "onPause", "onDestroy"), AiwuSDK.calls);
    }

    @Test
    public void callbacksRunOnMainThreadAfterTheCall() {
        GameListener listener = new GameListener();
        SdkRuntime.setPayListener(listener);
        // notifyPayCancel posts the answer, so nothing arrives until the main looper idles.
        SdkCallbacks.notifyPayCancel();
        assertEquals(0, listener.answers);
        idle();
        assertEquals("pay cancelled", listener.result);

        boolean[] ran = {false};
        SdkCallbacks.runOnMainThreadDelayed(() -> ran[0] = true, 1000);
        // At 999 ms the delayed task has not run; one more millisecond reaches 1000 and runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(ran[0]);
    }

    @Test
    public void gameVersionComesFromAssetsConfig() {
        // Version code 12 and name 1.2 are read from a config in assets, not from the package.
        assertEquals(12, AppVersionHelper.getInstance().getVersionCode());
        assertEquals("1.2", AppVersionHelper.getInstance().getVersionNameOrEmpty());
    }

    @Test
    public void sdkFoldersMadeOnlyWithPermissionAndMountedStorage() {
        File config = new File(StoragePaths.configDir);
        // Mounted storage alone is not enough: without WRITE_EXTERNAL_STORAGE, no folder is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.createDirectories();
        assertFalse(config.exists());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission without mounted storage also makes nothing; only both together create the
        // config folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        StoragePaths.createDirectories();
        assertFalse(config.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.createDirectories();
        assertTrue(config.isDirectory());
    }
}
