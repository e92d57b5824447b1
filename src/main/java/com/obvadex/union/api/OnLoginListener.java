/*
 * Receives a login answer: a bundle of user data on success, or a message on failure.
 */
package com.obvadex.union.api;

import android.os.Bundle;

/**
 * 登录结果回调
 */
public interface OnLoginListener {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(String message);
}
