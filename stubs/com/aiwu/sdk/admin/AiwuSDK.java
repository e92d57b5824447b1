// Stand-in for the Aiwu channel SDK (a sign-in and billing service, served by no registry): it signs in the account
// that the user gave, answers a pay as the user chose (unpaid unless set), and keeps what it was given.
package com.aiwu.sdk.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.aiwu.sdk.httplister.LoginListener;
import com.aiwu.sdk.httplister.PayListener;
import com.aiwu.sdk.model.RoleUserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AiwuSDK {
    /** The account the user typed in; none: the sign-in fails. */
    public static String account;
    /** The token the sign-in hands out; null: a new random one. */
    public static String token;
    /** The user's answer to the next pay: paid, or a warning; neither: unpaid. */
    public static boolean paid;
    public static String warning;
    public static List<Object> order, role;
    public static Activity floatBall;
    public static final List<String> calls = new ArrayList<>();

    public static void Login(Activity activity, LoginListener listener) {
        if (account == null) {
            listener.Failure("no account");
            return;
        }
        try {
            listener.Success(0, new JSONObject().put("Token", token != null ? token : UUID.randomUUID().toString())
                    .put("AccountId", account).toString());
        } catch (Exception e) {
            listener.Error(e);
        }
    }

    public static void OrderPay(Activity activity, double money, String cpOrderId, String productName, String productId,
                                String description, String extData, RoleUserInfo roleInfo, final PayListener listener) {
        order = Arrays.asList(money, cpOrderId, productName, productId, description, extData, roleInfo);
        final boolean answerPaid = paid;
        final String answerWarning = warning;
        paid = false;
        warning = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answerWarning != null) {
                    listener.PayWarning(answerWarning);
                } else if (answerPaid) {
                    listener.PaySuccess("paid");
                } else {
                    listener.PayFailure("unpaid");
                }
            }
        });
    }

    public static void ReportRole(Activity activity, String roleId, String roleName, long time, int type, String roleLevel,
                                  String serverId, String serverName, String a, String b, String c, String d) {
        role = Arrays.<Object>asList(roleId, roleName, roleLevel, serverId, serverName);
    }

    public static void FloatBallShow(Activity activity) {
        floatBall = activity;
    }

    public static void FloatBallDestroy() {
        floatBall = null;
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
