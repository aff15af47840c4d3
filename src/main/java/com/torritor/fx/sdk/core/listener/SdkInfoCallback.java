/*
 * Device and SDK details; the default and SY paths always report success.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void sdkInfo(boolean success, FxSdkInfo info, String msg);
}
