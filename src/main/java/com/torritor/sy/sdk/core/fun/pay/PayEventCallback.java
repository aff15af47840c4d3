/*
 * Payment event callback: it checks yesterday's orders, records a created order locally, starts
 * polling, marks an order paid by its number and sends the pay-finished report.
 */
package com.torritor.sy.sdk.core.fun.pay;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public interface PayEventCallback extends SyEventCallback {

    /**
     * 检查昨日订单
     */
    void checkYesterdayOrder();

    /**
     * 订单创建（本地记录）
     */
    void createOrder(OrderInfo orderInfo);

    /**
     * 开始订单轮询
     */
    void payStartPolling();

    /**
     * 设置订单支付成功
     */
    void paySuccessOrder(String orderSn);

    /**
     * 发送支付成功报文
     */
    void sendOrderPayFinishUploadReport(String orderSn);
}
