/*
 * Shows a rewarded ad described by RequestParams from an activity; the void call hands its outcome
 * only to the listener.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * 激励广告
 */
public interface StimulateAdApi extends ModelFactory {

    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener);
}
