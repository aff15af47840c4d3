/*
 * Picture splash screen: it inflates the picture layout, then posts a task on the image view that
 * sets RESULT_OK and finishes after SHOW_MILLIS.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.wx.fx.sdk.R;

/**
 * @ClassName: SplashPictureFragment
 * @Description: 图片闪屏，展示片刻后结束
 */
public class SplashPictureFragment extends BaseFragment {

    /**
     * Two seconds, counted from onViewCreated.
     */
    public static final long SHOW_MILLIS = 2000L;

    /**
     * A single held instance, so onDestroyView can remove exactly the task that was posted.
     */
    private final Runnable finishTask = () -> {
        setResult(Activity.RESULT_OK);
        finish();
    };

    private View splashView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_splash_picture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        splashView = view.findViewById(R.id.sy_splash_iv);
        splashView.postDelayed(finishTask, SHOW_MILLIS);
    }

    @Override
    public void onDestroyView() {
        // Dropping the pending task keeps finish() from running after the view is gone, for
        // example when the screen closes before two seconds pass.
        splashView.removeCallbacks(finishTask);
        super.onDestroyView();
    }
}
