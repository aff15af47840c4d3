/*
 * Shows a full-screen splash for a given SplashConfig and runs a callback when the splash closes.
 * show starts this activity for a result and passes the config in the intent. onCreate reads that
 * config back and uses its concrete type to pick the picture or video fragment. The result
 * callback then runs the caller's SplashFinish.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.PictureSplashConfig;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.fun.splash.config.VideoSplashConfig;
import com.torritor.android.lib.util.acitvity.ActUtil;

/**
 * @ClassName: SplashScreenActivity
 * @Description: 闪屏activity
 */
public class SplashScreenActivity extends ContainerActivity {

    public static final String TAG = "sy-splash";

    public static void show(Activity activity, SplashConfig splashConfig, SplashFinish finish) {
        // The callback ignores requestCode and data and simply calls finish.finish().
        ActUtil.startActivityForResult(activity, SplashScreenActivity.class, splashConfig, (requestCode, data) -> {
            Log.d(TAG, "show: 闪屏结束");
            finish.finish();
        });
    }

    /**
     * Left empty so the back key cannot close the splash early.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回按钮
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SyGlobalUtils.syUtil().miuiBottomBarMake(this);
        BaseFragment fragment;
        // Any other config type, including null, closes the activity without adding a fragment.
        SplashConfig splashConfig = ActUtil.getSerializable(SplashConfig.class, getIntent());
        if (splashConfig instanceof PictureSplashConfig) {
            fragment = new SplashPictureFragment();
        } else if (splashConfig instanceof VideoSplashConfig) {
            fragment = new SplashVideoFragment();
        } else {
            finish();
            return;
        }
        // Passes the whole extras bundle on, so the fragment can read the same config the activity
        // read.
        fragment.setArguments(getIntent().getExtras());
        replace(fragment);
    }
}
