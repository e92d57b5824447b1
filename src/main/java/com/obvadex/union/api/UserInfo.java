/*
 * Immutable record of a user who passed login verification, built by
 * AbsSdkPlugin.createUsdkUserInfo from the verify answer. Any field missing from that answer holds
 * an empty string, not null.
 */
package com.obvadex.union.api;

/**
 * 登录校验通过的用户信息
 */
public class UserInfo {
    private final String sid;
    private final String userId;
    private final String token;
    private final String userName;
    private final String nickName;
    private final String unixTime;

    public UserInfo(String sid, String userId, String token, String userName, String nickName, String unixTime) {
        this.sid = sid;
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.nickName = nickName;
        this.unixTime = unixTime;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUnixTime() {
        return unixTime;
    }

    @Override
    public String toString() {
        // The token is left out of the printed form; the other five fields appear in order.
        return "UserInfo{sid=" + sid + ", userId=" + userId + ", userName=" + userName + ", nickName=" + nickName + ", unixTime=" + unixTime + "}";
    }
}
