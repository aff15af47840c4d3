package com.torritor.sy.sdk.core.listener;

/**
 * Called on the UI thread once the SDK init has finished.
 */
public interface InitCallback {

    void initFinish();
}
