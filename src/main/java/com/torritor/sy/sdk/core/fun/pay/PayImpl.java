/*
 * Implements Pay by checking login and payment fields before opening the payment screen. It
 * forwards order-tracking calls to an OrderPolling that is created only when the CPS plugin is
 * live at construction; without it, every tracking method does nothing.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torritor.android.lib.util.verify.Verify;
import com.torritor.android.lib.util.verify.VerifyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class PayImpl implements Pay, PayEventCallback {

    public static final String TAG = "sy-pay";

    private final UtilFactory utilFactory;
    private final OrderPolling orderPolling;

    public PayImpl(UtilFactory factory) {
        this.utilFactory = factory;
        // 仅限cps使用该功能
        if (Cps.isLive()) {
            // The choice is fixed at construction, so if CPS becomes live later, tracking stays
            // off for this instance.
            this.orderPolling = new OrderPolling(factory);
        } else {
            this.orderPolling = null;
        }
    }

    /**
     * Tagged for the onResume lifecycle event, it triggers a one-off order check on the polling
     * handler thread.
     */
    @SyLifecycle(SyLifeType.onResume)
    public void checkOrder(Activity activity) {
        if (orderPolling != null) {
            orderPolling.checkOrder();
        }
    }

    @Override
    public void checkYesterdayOrder() {
    }

    @Override
    public void createOrder(OrderInfo orderInfo) {
        if (orderPolling != null) {
            orderPolling.createOrder(orderInfo);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener listener) {
        // 判定是否登录
        if (!utilFactory.config().isLogin()) {
            Toast.makeText(activity, "尚未登录，请在登录后发起支付", Toast.LENGTH_SHORT).show();
            return;
        }

        // 支付参数验证
        try {
            // Checks the annotations on PayInfo's fields. A failure is logged with its message and
            // shown as a toast, and no payment screen opens.
            Verify.verify(payInfo);
        } catch (VerifyException e) {
            Log.e(TAG, "pay: " + e.getErrorMsg(), e);
            Toast.makeText(activity, "支付参数异常，请查看日志", Toast.LENGTH_SHORT).show();
            return;
        }

        // 设置 token
        payInfo.setAccessToken(utilFactory.config().getUserInfo().getAccessToken());
        // The caller's PayInfo is changed in place to carry the logged-in user's token before
        // PayActivity receives it.
        PayActivity.pay(activity, payInfo, listener);
    }

    /**
     * Tagged for onCreate; startPolling ignores repeated calls while a poll is still scheduled.
     */
    @SyLifecycle(SyLifeType.onCreate)
    @Override
    public void payStartPolling() {
        if (orderPolling != null) {
            orderPolling.startPolling();
        }
    }

    @Override
    public void paySuccessOrder(String orderSn) {
        if (orderPolling != null) {
            orderPolling.paySuccessOrder(orderSn);
        }
    }

    @Override
    public void sendOrderPayFinishUploadReport(String orderSn) {
        if (orderPolling != null) {
            orderPolling.sendPaySuccessMessage(orderSn);
        }
    }
}
