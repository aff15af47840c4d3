/*
 * Event callback for the forced gift feature: clearing its cache, opening its page on an Activity
 * and saving a URL.
 */
package com.torritor.sy.sdk.core.fun.force.gift;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SyForceGiftEvent extends SyEventCallback {

    void forceGiftClearCache();

    void forceGiftOpenPage(Activity activity);

    void forceGiftSaveUrl(String url);
}
