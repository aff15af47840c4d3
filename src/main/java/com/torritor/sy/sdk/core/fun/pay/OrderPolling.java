/*
 * Keeps unpaid orders in a local LitePal table and polls the server for their pay status, sending
 * one CPS pay-success report per order. createOrder inserts a row with status 0 (unpaid).
 * selectOrderInfo then picks recent unpaid rows and hands each to queryOrder; it runs on the
 * handler through checkOrder, or every 60 seconds on the scheduled executor through startPolling.
 * A reply with payStatus 1 makes the handler mark the row status 1 and queue
 * invokePaySuccessMessage, which sends the report.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class OrderPolling {

    public final static String TAG = "sy-pay-poll";

    private final UtilFactory utilFactory;
    private final ScheduledExecutorService scheduledExecutorService;
    private final SyHandler handler;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Order numbers already reported. It is touched only in invokePaySuccessMessage on the handler
     * thread and never cleared, so it lasts for the life of the process.
     */
    private final Set<String> reportOrderSet = new HashSet<>();

    public OrderPolling(UtilFactory factory) {
        this.utilFactory = factory;
        this.scheduledExecutorService = factory.async().getScheduled();
        this.handler = factory.async().newAsyncHandler("order-poll-handler");
    }

    /**
     * 调用发送支付报文
     * 备注:
     * 1. 在 handler 线程中执行, 直接调用 cps-paySuccess 函数。
     * 2. 该接口不需要由 PayImpl 直接调用, 由本类自行维护即可。
     *
     * @param orderSn 订单号
     */
    private void invokePaySuccessMessage(String orderSn, int wantStatus, int changeToStatus) {
        if (!Cps.isLive()) {
            return;
        }

        // If no row has this number at the expected status, the call ends with neither a write nor
        // a report.
        DbOrderInfo wheredOrderInfo = LitePal.where("orderSn = ? and status = ?", orderSn, String.valueOf(wantStatus))
                .findFirst(DbOrderInfo.class);
        if (wheredOrderInfo == null) {
            return;
        }

        // 更新支付状态
        new DbOrderInfo()
                .setStatus(changeToStatus)
                .update(wheredOrderInfo.getId());

        // 保证同一订单只会上报一次
        if (reportOrderSet.contains(orderSn)) {
            return;
        }
        // The set is filled before paySuccess runs, so a report that throws is not retried, while
        // a repeated call still rewrites the status.
        reportOrderSet.add(orderSn);

        // 支付成功投放 CPS 报文
        Cps.singleInstance()
                .paySuccess(new CpsPaySuccessInfo(wheredOrderInfo));
    }

    /**
     * 查询订单信息
     *
     * @param orderInfo 本地保存的订单信息
     */
    private void queryOrder(DbOrderInfo orderInfo) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        Integer uid = userInfo.getUserId();
        String accessToken = userInfo.getAccessToken();
        String appKey = utilFactory.base().appKey();

        // 增加 checkCount 检查次数自增
        new DbOrderInfo()
                .setCheckCount(orderInfo.getCheckCount() + 1)
                .update(orderInfo.getId());

        // checkCount is raised before the request is sent, so failed or unanswered queries also
        // count toward the limit of 15 in selectOrderInfo.
        EntityCallback.execute(utilFactory.http().sy()
                .checkOrder(new SyOrderCheckReq().setUserId(uid).setAccessToken(accessToken).setAppKey(appKey).setOrderSn(orderInfo.getOrderSn())), new EntityCallback<SyResp<OrderResultMessage>>() {
            @Override
            public void onResponse(SyResp<OrderResultMessage> body) throws Exception {
                OrderResultMessage orderResultMessage = body.getContent();
                if (orderResultMessage == null || orderResultMessage.getPayStatus() == null) return;

                // Any payStatus other than 1, or missing content, leaves the row at status 0 for
                // later polls.
                if (1 == orderResultMessage.getPayStatus()) {
                    // sendPaySuccessMessage posts again to this same handler, so the report runs
                    // after this task, when the row already has status 1, which matches the
                    // wantStatus of 1 it passes.
                    handler.post(() -> {
                        // 异步情况下状态可能会被执行2次; 所以在 handler 队列中再查询一次
                        // 获取支付状态为 未支付 (仅限为查询玩家本地数据库中未支付成功的)
                        DbOrderInfo wheredOrderInfo = LitePal.where("orderSn = ? and status = ?", orderInfo.getOrderSn(), "0")
                                .findFirst(DbOrderInfo.class);
                        // 为空 表示已结束
                        if (wheredOrderInfo == null) {
                            return;
                        }

                        // 更新支付状态
                        new DbOrderInfo()
                                .setStatus(1)
                                .update(orderInfo.getId());
                        // 支付成功 投放报文
                        sendPaySuccessMessage(orderInfo.getOrderSn());
                    });
                }
            }
        });
    }

    /**
     * 查询数据库中 当天开始前15分钟 至 当天结束 的未支付订单信息
     */
    private void selectOrderInfo() {
        // 未登录时不查询
        if (!utilFactory.config().isLogin()) {
            return;
        }
        // 获取当天开始前 15 分钟 至 当天结束 的订单信息; 查询状态为 未支付
        Utils.SyDate today = Utils.date()
                .beginOfDay();
        // The window starts 15 minutes before today, for example at 23:45 of the previous day, and
        // ends at the end of today, so older orders are no longer polled.
        Utils.SyDate mi15 = today.offsetMinute(-15);
        today = Utils.date()
                .endOfDay();
        Log.d(TAG, "check Order: " + mi15 + "<==>" + today);
        // Bounds are passed as getTime() strings. Rows come oldest first, and a row drops out once
        // its checkCount passes 15.
        List<DbOrderInfo> orderInfos = LitePal.where("createTime > ? and createTime < ? and status = 0 and checkCount <= 15",
                String.valueOf(mi15.getTime()),
                String.valueOf(today.getTime())
        )
                .order("createTime")
                .find(DbOrderInfo.class);
        Log.d(TAG, "检测到本地有 " + orderInfos.size() + " 条订单未支付成功");
        // 逐个查询
        for (DbOrderInfo orderInfo : orderInfos) {
            queryOrder(orderInfo);
        }
    }

    /**
     * 检查订单状态
     */
    public void checkOrder() {
        // 异步执行
        handler.post(this::selectOrderInfo);
    }

    /**
     * 订单创建
     *
     * @param orderInfo 订单信息
     */
    public void createOrder(OrderInfo orderInfo) {
        // The new row has status 0 and the current time, so it falls inside selectOrderInfo's
        // window; checkCount is not set here.
        DbOrderInfo dbOrderInfo = new DbOrderInfo();
        OrderInfo.OrderInfoBean infoBean = orderInfo.getOrderInfo();

        dbOrderInfo.setStatus(0);
        dbOrderInfo.setUserId(orderInfo.getUid());
        dbOrderInfo.setOrderSn(infoBean.getYwOrderSn());
        dbOrderInfo.setCreateTime(Utils.date());
        dbOrderInfo.setPayType(orderInfo.getPayType());
        dbOrderInfo.setProduct(infoBean.getProduct());
        dbOrderInfo.setExchangeRate(infoBean.getExchangeRate());
        dbOrderInfo.setAppRoleName(infoBean.getAppRoleName());
        dbOrderInfo.setAppRoleId(infoBean.getAppRoleId());
        dbOrderInfo.setTotalFee(infoBean.getTotalFee());
        dbOrderInfo.setProductId(infoBean.getProductId());
        dbOrderInfo.setServerId(infoBean.getServerId());
        dbOrderInfo.setBody(infoBean.getBody());
        dbOrderInfo.setNotifyUrl(infoBean.getNotifyUrl());

        // save() runs inside the log call and its result is only logged, so the caller is not told
        // if the insert fails.
        Log.d(TAG, "createOrder: 保存" + dbOrderInfo.save());
    }

    /**
     * 设置订单 支付成功
     *
     * @param orderSn 订单号
     */
    public void paySuccessOrder(String orderSn) {
        try {
            // Takes the first row with this number at any status. If none exists, the null leads
            // to an exception that is caught and printed, and nothing changes.
            DbOrderInfo orderInfo = LitePal.where("orderSn = ? ", orderSn).findFirst(DbOrderInfo.class);
            // Status 1 takes the order out of polling and lets a later sendPaySuccessMessage find
            // it with wantStatus 1.
            orderInfo.setStatus(1).update(orderInfo.getId());
            Log.d(TAG, "paySuccessOrder: 设置 订单 " + orderSn + " 支付成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送支付成功报文
     *
     * @param orderSn 订单号
     */
    public void sendPaySuccessMessage(String orderSn) {
        // 异步执行 cps paySuccess sdk调用
        handler.post(() -> invokePaySuccessMessage(orderSn, 1, 1));
    }

    /**
     * 订单检测
     */
    public void startPolling() {
        // 订单轮询
        if ((scheduledFuture != null) && (!scheduledFuture.isDone())) {
            // A still-scheduled future is kept, so repeated calls do not stack pollers. A periodic
            // task counts as done only once cancelled or after a run throws, and in that case a
            // new one is scheduled.
            Log.d(TAG, "startPolling: 早已启用");
        } else {
            Log.d(TAG, "startPolling: 启用");
            // 每60秒检查1次
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(() -> {
                // The first run comes 2 seconds after scheduling, then one every 60 seconds, on
                // the executor thread rather than the handler.
                selectOrderInfo();
            }, 2, 60, TimeUnit.SECONDS);
        }
    }
}
