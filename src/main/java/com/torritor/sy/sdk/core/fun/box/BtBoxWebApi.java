/*
 * Maps one Java method onto a named handler on the page.
 */
package com.torritor.sy.sdk.core.fun.box;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;

/**
 * Java 调用页面：盒子下载进度
 */
public interface BtBoxWebApi {

    /**
     * The name the page must register for progress messages.
     */
    @SyCallHandler("btBoxDownloadProgress")
    void btBoxDownloadProgress(String message);
}
