/*
 * Video splash screen: it reads the VideoSplashConfig from the arguments, picks the landscape or
 * portrait raw video id by the current orientation and plays it in the VideoView. Completion, a
 * playback error or a missing video each lead to done(), which sets RESULT_OK and finishes.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.fun.splash.config.VideoSplashConfig;
import com.torritor.wx.fx.sdk.R;

/**
 * @ClassName: SplashVideoFragment
 * @Description: 视频闪屏，按屏幕方向播放 raw 资源视频，播放结束（或无法播放）后结束
 */
public class SplashVideoFragment extends BaseFragment {

    private VideoView videoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_splash_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.sy_splash_video);
        VideoSplashConfig config = ActUtil.getSerializable(VideoSplashConfig.class, getArguments());
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A missing config or a null id for the current orientation skips playback; in landscape
        // with no landscape video it finishes at once, even if a portrait video is set.
        Integer video = config == null ? null : (landscape ? config.getVideoLandscape() : config.getVideoPortrait());
        if (video == null) {
            done();
            return;
        }
        videoView.setOnCompletionListener(mp -> done());
        videoView.setOnErrorListener((mp, what, extra) -> {
            done();
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not also call the completion listener, which would run done() a second time.
            return true;
        });
        videoView.setVideoURI(Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + video));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        // Stops playback when the view is destroyed.
        videoView.stopPlayback();
        super.onDestroyView();
    }

    private void done() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
