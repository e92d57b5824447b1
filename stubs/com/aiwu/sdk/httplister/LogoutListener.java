// Stand-in for the Aiwu channel SDK (served by no registry): the logout callback.
package com.aiwu.sdk.httplister;

public interface LogoutListener {
    void Success(int code, String result);

    void Failure(String reason);

    void Error(Exception e);
}
