package com.torritor.sy.sdk.core.plugin.am;

import com.torritor.sy.sdk.core.fun.pay.PayResult;

/**
 * Receives the result of a channel payment.
 */
public interface ThirdPayResultListener {

    void payResult(PayResult payResult, String msg);
}
