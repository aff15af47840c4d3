package com.torritor.sy.sdk.core.fun;

import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateEvent;
import com.torritor.sy.sdk.core.fun.auth.LoginEvent;
import com.torritor.sy.sdk.core.fun.box.BoxEvent;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.force.gift.SyForceGiftEvent;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.red.packets.RedPacketEvent;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.vip.VipEvent;

/**
 * Every module event, reached through SyGlobalUtils.event(). Each call goes to the module
 * registered for the interface that declares the method, so no two of these interfaces may
 * declare the same method.
 */
public interface SyEvent extends
        SuitAgeRemindEvent,
        ExitEvent,
        ErrorReportEvent,
        SyActiveEvent,
        SyAntiAddictionEvent,
        ApkUpdateEvent,
        LoginEvent,
        BoxEvent,
        FloatBallEvent,
        SyForceGiftEvent,
        InnerAdEvent,
        PayEventCallback,
        RedPacketEvent,
        DataReportEvent,
        VipEvent {
}
