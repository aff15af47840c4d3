/*
 * Event calls for the game box module: registering web handlers, handling resume and reading the
 * server's box switch.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.app.Activity;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 游戏盒子事件，实现：BoxModule
 */
public interface BoxEvent extends SyEventCallback {

    /**
     * 在页面上注册盒子（BtBox、WxBox）的 JS 方法
     */
    void boxInitRegisterWebView(WebFragment webFragment, SyWebView webView);

    /**
     * On each resume the module checks whether a box handed to the installer is now installed.
     */
    void boxOnResume(Activity activity);

    /**
     * 读取服务端配置的盒子开关（box_status）
     */
    void boxConfigInit(SdkConfig sdkConfig);
}
