/*
 * Data report event callback: activation after a permission check, and reading or clearing the
 * role message last reported.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface DataReportEvent extends SyEventCallback {

    /**
     * 权限检查后激活
     */
    void activeForPermCheck(Activity activity);

    void clearRoleMessage();

    /**
     * 最近一次上报的角色信息，没有时为 null
     */
    RoleMessage getRoleMessage();
}
