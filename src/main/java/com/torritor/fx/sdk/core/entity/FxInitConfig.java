/*
 * Carries startup options. The screen orientation stays null until it is set, while the splash
 * flag defaults to true, so a fresh config shows the splash page. Both setters return this so they
 * can be chained.
 */
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {

    /**
     * 游戏启动方向
     */
    private Orientation orientation;
    /**
     * 是否显示启动页 默认正常
     */
    private boolean isShowSplash = true;

    public Orientation getOrientation() {
        return orientation;
    }

    public boolean isShowSplash() {
        return isShowSplash;
    }

    public FxInitConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Passing false is the only way to turn the splash page off, since the field starts as true.
     */
    public FxInitConfig setShowSplash(boolean showSplash) {
        isShowSplash = showSplash;
        return this;
    }

    /**
     * 应用程序启动方向枚举类
     */
    public enum Orientation {
        LANDSCAPE,PORTRAIT
    }
}
