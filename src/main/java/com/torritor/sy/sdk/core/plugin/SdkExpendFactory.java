package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

/**
 * Common part of the plug-ins handed in by channel packages (app market, CPS); they also get the
 * game activity's lifecycle.
 *
 * @see AbstractExpendsFactory
 */
public interface SdkExpendFactory extends ActivityLifecycle {

    void init(Activity activity);

    /**
     * Asynchronous initialisation; the plug-in calls {@link InitCallback#initFinish()} when done.
     */
    void init(Activity activity, InitCallback initCallback);

    /**
     * How long (ms) the SDK init waits for {@link #init(Activity, InitCallback)} to finish.
     */
    long initLazyWaitTimeOut();

    /**
     * JS handlers the plug-in adds to the login page; null for none.
     */
    WebBridgeObserver loginWebObserver(LoginFragment loginFragment, SDKWebView sdkWebView,
                                       WebViewLoginApi webViewLoginApi);

    /**
     * JS handlers the plug-in adds to the pay page; null for none.
     */
    WebBridgeObserver payWebObserver(PayFragment payFragment, SDKWebView sdkWebView,
                                     ThirdPayResultListener thirdPayResultListener);

    void setUtilFactory(UtilFactory utilFactory);
}
