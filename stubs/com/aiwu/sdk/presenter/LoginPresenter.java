// Stand-in for the Aiwu channel SDK (served by no registry): the logout dialog, answered with the user's choice.
package com.aiwu.sdk.presenter;

import android.app.Activity;

import com.aiwu.sdk.httplister.LogoutListener;

public class LoginPresenter {
    private static final LoginPresenter instance = new LoginPresenter();
    /** The user's choice in the logout dialog: 200 exit (the default), 201 switch account. */
    public static int choice = 200;
    private LogoutListener listener;

    public static LoginPresenter getInstance() {
        return instance;
    }

    public void SetLogoutListener(LogoutListener listener) {
        this.listener = listener;
    }

    public void Logout(Activity activity, String title, String a, String b) {
        if (listener != null) {
            listener.Success(choice, title);
        }
    }
}
