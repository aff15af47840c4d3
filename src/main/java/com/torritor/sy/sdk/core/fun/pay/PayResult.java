package com.torritor.sy.sdk.core.fun.pay;

/**
 * Outcome of the pay page. NONE: the page closed without a known result.
 */
public enum PayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
