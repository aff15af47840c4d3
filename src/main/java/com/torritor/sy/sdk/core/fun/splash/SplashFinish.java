package com.torritor.sy.sdk.core.fun.splash;

/**
 * Called once the splash screen has ended.
 */
public interface SplashFinish {
    void finish();
}
