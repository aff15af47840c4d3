// Stand-in for the built-in ad plug-in (the rewarded-ad service) that a channel package hands in and replaces: a plain ad stand-in; not product code.
package com.torritor.sy.sdk.plugin.inner.ad;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ad it is asked to play is watched to the end at once; the order numbers are kept.
 */
public class InnerAdPluginSingle implements InnerAdPlugin {

    private static final InnerAdPluginSingle INSTANCE = new InnerAdPluginSingle();

    /** The order numbers of the ads played, in order. */
    public final List<String> playedOrders = new ArrayList<>();
    private boolean init;

    public static InnerAdPluginSingle getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Application application) {
        init = true;
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public Integer sdkTypeId() {
        return 7;
    }

    @Override
    public void loadRewardAdVideo(Activity activity, RequestParams params, String orderSn,
                                  OnInnerAdPlayFinishListener listener) {
        playedOrders.add(orderSn);
        listener.onFinish();
    }

    @Override
    public void showDebugView(Activity activity) {
    }
}
