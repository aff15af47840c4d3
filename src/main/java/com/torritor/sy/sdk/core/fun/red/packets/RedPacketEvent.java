/*
 * Red packet event callback; checkRedPacketRule checks the given role's message against the red
 * packet rules.
 */
package com.torritor.sy.sdk.core.fun.red.packets;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface RedPacketEvent extends SyEventCallback {

    /**
     * 检测红包规则
     */
    void checkRedPacketRule(RoleMessage roleMessage);
}
