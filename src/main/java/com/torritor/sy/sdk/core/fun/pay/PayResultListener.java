/*
 * Receives the pay page's outcome as a PayResult together with a message.
 */
package com.torritor.sy.sdk.core.fun.pay;

public interface PayResultListener {
    void payResult(PayResult result, String msg);
}
