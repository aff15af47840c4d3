/*
 * One event call that registers the APK update JavaScript handlers on a page's SyWebView, given
 * the fragment that hosts it.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.WebFragment;

public interface ApkUpdateEvent extends SyEventCallback {

    /**
     * 为页面注册 APK 更新的 JS 接口
     */
    void apkUpdateModuleRegisterWebView(WebFragment webFragment, SyWebView syWebView);
}
