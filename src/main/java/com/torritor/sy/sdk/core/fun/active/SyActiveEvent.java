/*
 * Event calls for activity configuration: checking it for a role and recording which flash page
 * has already been shown.
 */
package com.torritor.sy.sdk.core.fun.active;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SyActiveEvent extends SyEventCallback {

    /**
     * 检查活动配置（闪页、活动浮标）
     */
    void checkActiveConfig(RoleMessage roleMessage);

    /**
     * 记录已展示过的闪页
     */
    void setAlreadyShowFlashId(String showFlashId);
}
