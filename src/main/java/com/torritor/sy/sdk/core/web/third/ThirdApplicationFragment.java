/*
 * Web page fragment whose URL travels in its argument bundle under ARGUMENT_URL, so the URL
 * survives recreation. create is the way to build one, and webUrl reads the URL back, giving null
 * when no arguments were set. loadBefore adds no setup of its own.
 */
package com.torritor.sy.sdk.core.web.third;

import android.os.Bundle;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * A plain web page (VIP, activity, anti-addiction, gift pages) with the common page services of
 * WebFragment.
 */
public class ThirdApplicationFragment extends WebFragment {
    public static final String ARGUMENT_URL = "url";

    public static ThirdApplicationFragment create(String url) {
        ThirdApplicationFragment fragment = new ThirdApplicationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi apiTask) {
    }

    @Override
    protected String webUrl() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ARGUMENT_URL);
    }
}
