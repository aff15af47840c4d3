/*
 * Inflates the web loading layout; attachToRoot is false because the fragment manager adds the
 * returned view to the container itself.
 */
package com.torritor.sy.sdk.core.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.wx.fx.sdk.R;

/**
 * Covers the web screen until its page has finished loading.
 */
public class LoadingFragment extends BaseFragment {

    /**
     * Fragments need a public no-argument constructor so that the system can recreate them.
     */
    public LoadingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_web_loading_view, container, false);
    }
}
