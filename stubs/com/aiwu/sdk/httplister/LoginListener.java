// Stand-in for the Aiwu channel SDK (served by no registry): the login callback.
package com.aiwu.sdk.httplister;

public interface LoginListener {
    void Success(int code, String result);

    void Error(Exception e);

    void Failure(String reason);
}
