/*
 * VIP event callback; after a payment finishes, it shows a popup with the VIP link, using a
 * Context and the payment details.
 */
package com.torritor.sy.sdk.core.fun.vip;

import android.content.Context;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;

public interface VipEvent extends SyEventCallback {

    /**
     * 支付完成后弹出 VIP 链接
     */
    void vipShowPopup(Context context, PayFinishInfo payFinishInfo);
}
