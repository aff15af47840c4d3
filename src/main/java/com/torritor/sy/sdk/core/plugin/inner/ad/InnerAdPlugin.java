package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * Built-in ad plug-in: {@code com.torritor.sy.sdk.plugin.inner.ad.InnerAdPluginSingle}.
 *
 * @see InnerAD
 */
public interface InnerAdPlugin {

    void init(Application application);

    void init(Activity activity);

    boolean isInit();

    /**
     * The ad SDK's type id sent with the ad order request.
     */
    Integer sdkTypeId();

    /**
     * Plays a rewarded video for the server's order {@code orderSn}; {@code listener} runs when it
     * has been watched.
     */
    void loadRewardAdVideo(Activity activity, RequestParams params, String orderSn,
                           OnInnerAdPlayFinishListener listener);

    void showDebugView(Activity activity);
}
