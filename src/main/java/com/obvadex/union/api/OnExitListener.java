package com.obvadex.union.api;

/**
 * 退出回调：退出结果由渠道的注销回调处理
 */
public interface OnExitListener {
}
