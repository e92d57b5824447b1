/*
 * Adapts the channel SDK to the shared plugin base: login, token check, payment, role reporting
 * and lifecycle forwarding. Login registers a logout listener, opens the SDK login, then verifies
 * the returned token on a background thread before telling the game of success and showing the
 * float ball on the UI thread. Role fields are cached from onEnterGame and onRoleInfoChange and
 * reused to build the role sent with each payment. The isPayOnClicked flag blocks a second pay
 * call until the SDK answers or the order data fails.
 */
package com.obvadex.union.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aiwu.sdk.admin.AiwuSDK;
import com.aiwu.sdk.httplister.LoginListener;
import com.aiwu.sdk.httplister.LogoutListener;
import com.aiwu.sdk.httplister.PayListener;
import com.aiwu.sdk.model.RoleUserInfo;
import com.aiwu.sdk.presenter.LoginPresenter;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.link.AbsSdkPlugin;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class EGameAiWuSDKPlugin extends AbsSdkPlugin {

    /**
     * Last known role and server values, all starting as empty strings, so a payment made before
     * any role report sends empty role fields.
     */
    private String serverId = "";
    private String roleLevel = "";
    private String roleId = "";
    private String roleName = "";
    private String serverName = "";
    /**
     * 是否支付按钮被过快点击
     */
    private boolean isPayOnClicked;

    public EGameAiWuSDKPlugin(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void login(final Activity activity) {

        // The logout listener is set again on each login call, before the SDK login screen opens.
        doSDKInit(activity);
        AiwuSDK.Login(activity, new LoginListener() {
            @Override
            public void Success(int code, String result) {
                android.util.Log.i("egsdk", "登录成功：" + code);
                try {
                    // The result must be JSON with "Token" and "AccountId". If either is missing,
                    // getString throws and the game gets a login failure.
                    JSONObject loginData = new JSONObject(result);
                    String token = loginData.getString("Token");
                    String accountId = loginData.getString("AccountId");
                    // Verification leaves this callback at once; the game learns the outcome only
                    // through the notify calls made in checkToken.
                    checkToken(token, accountId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyLoginFailed("登录失败");
                }
            }

            @Override
            public void Error(Exception ce) {
                android.util.Log.i("egsdk", "Error-->" + ce.toString());
                notifyLoginFailed(ce.toString());
            }

            @Override
            public void Failure(String reason) {
                android.util.Log.i("egsdk", "Failure-->" + reason);
                notifyLoginFailed(reason);
            }
        });
    }

    private void doSDKInit(final Activity activity) {
        LoginPresenter.getInstance().SetLogoutListener(new LogoutListener() {
            @Override
            public void Success(int code, String result) {
                // Code 200 destroys the float ball, finishes all activities and kills the process;
                // code 201 destroys the float ball and restarts the app from mContext; any other
                // code, and Failure or Error, does nothing.
                if (code == 200) {
                    AiwuSDK.FloatBallDestroy();
                    finishAllActivitys();
                    killProcess();
                }
                if (code == 201) {
                    AiwuSDK.FloatBallDestroy();
                    restartApp(mContext);
                }
            }

            @Override
            public void Failure(String reason) {

            }

            @Override
            public void Error(Exception ce) {

            }
        });
    }

    private void checkToken(final String token, final String accountid) {

        // Runs on a fresh thread; only the float-ball call below is moved back to the UI thread
        // here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The account id becomes the user id through createUniqueKey, and the SDK
                    // token travels to tokenVerify in extData under the key "Token".
                    String userid = createUniqueKey(accountid);
                    Hashtable<String, Object> extData = new Hashtable<>();
                    extData.put("Token", token);
                    Activity activity = getCurrentActivity();
                    TokenVerifyResponse response = tokenVerify(activity, userid, extData);
                    // Three failure paths give different messages: a refused verification passes
                    // the server's message, while a null response and any exception each give a
                    // fixed text, told apart by their trailing dots.
                    if (response != null) {
                        if (response.isSuccess()) {
                            UserInfo userInfo = createUsdkUserInfo(response);
                            // The current user is stored before the game is notified of the login.
                            setCurrentUser(userInfo);
                            notifyLoginSuccess(userInfo);
                            AbsSdkPlugin.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 显示悬浮球
                                    AiwuSDK.FloatBallShow(activity);
                                }
                            });
                        } else {
                            notifyLoginFailed(response.getRespMsg());
                        }
                    } else {
                        notifyLoginFailed("登录失败.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("登录失败..");
                }
            }
        }).start();
    }

    @Override
    public void onApplicationCreate(Application application) {
    }


    @Override
    public void pay(Activity activity, PayInfo payParams) {
        // A second pay call while one is pending returns at once with no callback to the game.
        if (isPayOnClicked) {
            return;
        }
        isPayOnClicked = true;
        String serverPayData = payParams.getServerPayData();
        // Empty server pay data clears the flag and returns without any pay callback.
        if (TextUtils.isEmpty(serverPayData)) {
            isPayOnClicked = false;
            return;
        }
        try {
            // serverPayData supplies CpOrderId, ProductName, ProductId, Ext1 and Ext2, each "" when
            // absent. optDouble yields NaN when "Money" is absent.
            JSONObject job = new JSONObject(serverPayData);
            String mOutTradeNo = job.optString("CpOrderId", "");
            String mProductName = job.optString("ProductName", "");
            String mProductId = job.optString("ProductId", "");
            String mDescription = job.optString("Ext1", "");
            double mMoney = job.optDouble("Money");
            String mExtData = job.optString("Ext2", "");

            // The role sent with the order comes from the cached fields, so it reflects the last
            // onEnterGame or onRoleInfoChange call.
            RoleUserInfo sdkRoleUserInfo = new RoleUserInfo();
            sdkRoleUserInfo.setRoleId(roleId);
            sdkRoleUserInfo.setRoleLevel(roleLevel);
            sdkRoleUserInfo.setRoleName(roleName);
            sdkRoleUserInfo.setServerId(serverId);
            sdkRoleUserInfo.setServerName(serverName);
            // 此处为调起支付接口
            AiwuSDK.OrderPay(activity, mMoney, mOutTradeNo, mProductName, mProductId, mDescription, mExtData, sdkRoleUserInfo, new PayListener() {

                // Every SDK outcome clears isPayOnClicked before notifying, so the next pay can
                // proceed; a warning passes the SDK's message on, a failure uses a fixed text.
                @Override
                public void PayWarning(String message) {
                    isPayOnClicked = false;
                    notifyPayFailed(message);
                }

                @Override
                public void PaySuccess(String message) {
                    isPayOnClicked = false;
                    notifyPaySuccess();
                }

                @Override
                public void PayFailure(String message) {
                    isPayOnClicked = false;
                    notifyPayFailed("支付失败");
                }

            });
        } catch (Exception e) {
            // Any parse or SDK exception also reports failure and clears the flag, so a bad order
            // does not leave pay locked.
            e.printStackTrace();
            notifyPayFailed("支付失败.");
            isPayOnClicked = false;
        }

    }

    @Override
    public void onEnterGame(RoleInfo gameInfo) {
        // Each field keeps its old value when the new one is empty. Role name and server name fall
        // back further: with no new name and no cached name they take the role id or server id,
        // e.g. an empty name with roleId "1001" and no earlier name gives roleName "1001".
        serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? serverId : gameInfo.getServerId();
        roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? roleLevel : gameInfo.getRoleLevel();
        roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
        roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
        serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? serverId : serverName) : gameInfo.getServerName();
        // Reports the merged role with the current time in milliseconds, 0, and four empty strings
        // for the remaining arguments.
        AiwuSDK.ReportRole(getCurrentActivity(), roleId, roleName, System.currentTimeMillis(), 0, roleLevel, serverId, serverName, "", "", "", "");
    }

    @Override
    public void onRoleInfoChange(RoleInfo gameInfo) {
        // Same merge and report as onEnterGame, so either call updates the role later used by pay.
        serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? serverId : gameInfo.getServerId();
        roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? roleLevel : gameInfo.getRoleLevel();
        roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
        roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
        serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? serverId : serverName) : gameInfo.getServerName();
        AiwuSDK.ReportRole(getCurrentActivity(), roleId, roleName, System.currentTimeMillis(), 0, roleLevel, serverId, serverName, "", "", "", "");
    }

    @Override
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        LoginPresenter.getInstance().Logout(activity, "退出游戏", "", "");
    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // On pause the base class runs before the SDK; on resume and destroy the SDK runs first.
        AiwuSDK.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AiwuSDK.onResume(activity);
        super.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AiwuSDK.onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        android.util.Log.i("egsdk", requestCode + "," + resultCode + "," + data);
        // The result is forwarded to the SDK before the base class sees it.
        AiwuSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

}
