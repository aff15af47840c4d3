package com.torritor.sy.sdk.core.fun.inner.ad;

/**
 * Called when the rewarded ad has been played to the end.
 */
public interface OnInnerAdPlayFinishListener {
    void onFinish();
}
