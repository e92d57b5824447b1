// Stand-in for the Aiwu channel SDK (served by no registry): the pay callback.
package com.aiwu.sdk.httplister;

public interface PayListener {
    void PayWarning(String message);

    void PaySuccess(String message);

    void PayFailure(String message);
}
