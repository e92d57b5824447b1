/*
 * Receives a pay answer: a bundle on success, a message on failure, or nothing on cancel.
 */
package com.obvadex.union.api;

import android.os.Bundle;

/**
 * 支付结果回调
 */
public interface OnPayListener {
    void onPaySuccess(Bundle bundle);

    void onPayFailed(String message);

    void onPayCancel();
}
