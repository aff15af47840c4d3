/*
 * Event callback of the built-in ad plug-in; its single method shows a debug view over the given
 * Activity.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface InnerAdEvent extends SyEventCallback {

    /**
     * 展示内置广告插件的调试界面
     */
    void innerAdShowDebugView(Activity activity);
}
