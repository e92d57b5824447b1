/*
 * Tells whether the push request has a target: false when EG_PUSH_URL is unset or empty.
 */
package com.obvadex.union.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 外投信息
 */
public class PushUtils {
    /**
     * 配置了外投地址（EG_PUSH_URL）时才请求
     */
    public static boolean shouldRequestPush(Context context) {
        return !TextUtils.isEmpty(AppUtils.getMetaData(context, "EG_PUSH_URL"));
    }
}
