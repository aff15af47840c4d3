/*
 * Holds the landscape and portrait video values for a video splash, and SplashScreenActivity shows
 * the video fragment when the config it receives is this type.
 */
package com.torritor.sy.sdk.core.fun.splash.config;

/**
 *
 * @ClassName: VideoSplashConfig
 * @Description: 视频闪屏配置
 */
public class VideoSplashConfig implements SplashConfig {

    private Integer videoLandscape;
    private Integer videoPortrait;

    public Integer getVideoLandscape() {
        return videoLandscape;
    }

    public Integer getVideoPortrait() {
        return videoPortrait;
    }

    /**
     * Setters return this, so calls can be chained while the config is built.
     */
    public VideoSplashConfig setVideoLandscape(Integer videoLandscape) {
        this.videoLandscape = videoLandscape;
        return this;
    }

    public VideoSplashConfig setVideoPortrait(Integer videoPortrait) {
        this.videoPortrait = videoPortrait;
        return this;
    }
}
