/*
 * Event calls that start the anti-addiction check and store the address of its page.
 */
package com.torritor.sy.sdk.core.fun.anti.addiction;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SyAntiAddictionEvent extends SyEventCallback {

    /**
     * 开始防沉迷检查
     */
    void checkAnti();

    /**
     * 保存防沉迷页面地址
     */
    void saveAntiUrl(String url);
}
