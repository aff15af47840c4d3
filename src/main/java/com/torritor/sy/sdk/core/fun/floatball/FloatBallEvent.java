/*
 * Event calls that feed the float ball its display state, settings and host activity. Each setter
 * is expected to trigger a fresh visibility check.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.http.entity.AirBubble;

/**
 * 悬浮球事件，实现：FloatBallModule
 */
public interface FloatBallEvent extends SyEventCallback {

    /**
     * 按当前状态（登录、开关、提醒、活动图标）显示、刷新或隐藏悬浮球
     */
    void notifyFloatStatusCheck();

    /**
     * 页面配置是否展示悬浮球
     */
    void setFloatShowStatus(boolean show);

    /**
     * 是否允许展示悬浮球（静默登录时关闭）
     */
    void floatShowEnable(boolean enable);

    /**
     * Returns the module's single ActiveConfig, created together with the module.
     */
    ActiveConfig getActiveFloatConfig();

    /**
     * Stores the bubble settings and passes them to a ball that is already showing.
     */
    void setAirBubblesConfig(AirBubble airBubble);

    /**
     * 在该 Activity 上展示悬浮球（登录后）
     */
    void floatPopupShow(Activity activity);

    void floatPopupDismiss();
}
