/*
 * One-value answer delivered later, e.g. the VIP flag from isVIP.
 */
package com.torritor.fx.sdk.core.listener;

public interface CallbackListener<T> {
    void callback(T t);
}
