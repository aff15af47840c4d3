/*
 * Pay outcome plus the platform's message, which BaseSyPlatform passes on unchanged.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

public interface PayResultListener {
    void finish(FxPayResult result, String msg);
}
