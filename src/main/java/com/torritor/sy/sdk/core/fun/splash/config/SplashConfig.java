package com.torritor.sy.sdk.core.fun.splash.config;

import java.io.Serializable;

/**
 * @ClassName: SplashConfig
 * @Description: 闪屏配置，随 Intent 传给 SplashScreenActivity
 */
public interface SplashConfig extends Serializable {
}
