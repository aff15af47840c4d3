package com.torritor.sy.sdk.core.fun.splash.config;

/**
 * @ClassName: PictureSplashConfig
 * @Description: 图片闪屏配置，图片由布局 sy_fragment_splash_picture 提供
 */
public class PictureSplashConfig implements SplashConfig {
}
