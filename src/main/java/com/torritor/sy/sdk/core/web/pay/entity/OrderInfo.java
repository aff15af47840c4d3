/*
 * Holds the order that the payment page hands to PayFragment's getOrdersInfo handler. The order is
 * a nested OrderInfoBean plus the pay type and user id. The SerializedName values are the JSON
 * keys Gson uses to read and write each field. The whole object is logged as JSON, recorded
 * through the event helper and wrapped in a CpsPayOrdersInfo. The class is Serializable, so it can
 * also travel in intents or bundles.
 */
package com.torritor.sy.sdk.core.web.pay.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    /**
     * Unlike the snake_case keys, this nested object sits under the camelCase key "orderInfo", as
     * in {"orderInfo":{...},"pay_type":1,"uid":"..."}.
     */
    @SerializedName("orderInfo")
    private OrderInfoBean orderInfo;
    /**
     * Boxed, so a missing key leaves null, and unboxing a null getPayType() into an int throws a
     * NullPointerException.
     */
    @SerializedName("pay_type")
    private Integer payType;
    @SerializedName("uid")
    private String uid;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter returns this, so an order can be built in one chain, as in new
     * OrderInfo().setUid(u).setPayType(1).setOrderInfo(bean).
     */
    public OrderInfo setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public OrderInfo setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public OrderInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Static, so it can be built without an outer instance. It must be Serializable itself,
     * because serializing OrderInfo would otherwise throw NotSerializableException on this field.
     */
    public static class OrderInfoBean implements Serializable {

        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("app_role_id")
        private String appRoleId;
        @SerializedName("app_role_name")
        private String appRoleName;
        @SerializedName("body")
        private String body;
        @SerializedName("cp_trade_no")
        private String cpTradeNo;
        /**
         * Must be a whole number here, since Gson's Integer adapter rejects a value like 6.5 with
         * a JsonSyntaxException. PayFinishInfo reads the same key as BigDecimal.
         */
        @SerializedName("exchange_rate")
        private Integer exchangeRate;
        @SerializedName("notify_url")
        private String notifyUrl;
        @SerializedName("product")
        private String product;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("server_id")
        private String serverId;
        /**
         * A Double, so an amount like 0.1 is held only approximately in binary. PayFinishInfo
         * reads total_fee as BigDecimal, which keeps the digits as sent.
         */
        @SerializedName("total_fee")
        private Double totalFee;
        /**
         * The same key in PayFinishInfo is what paySuccess uses to report the finished order.
         */
        @SerializedName("yw_order_sn")
        private String ywOrderSn;

        public String getAccessToken() {
            return accessToken;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public String getBody() {
            return body;
        }

        public String getCpTradeNo() {
            return cpTradeNo;
        }

        public Integer getExchangeRate() {
            return exchangeRate;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getProduct() {
            return product;
        }

        public String getProductId() {
            return productId;
        }

        public String getServerId() {
            return serverId;
        }

        public Double getTotalFee() {
            return totalFee;
        }

        public String getYwOrderSn() {
            return ywOrderSn;
        }

        /**
         * Setters are fluent like the outer class, and none of them validates its argument.
         */
        public OrderInfoBean setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public OrderInfoBean setAppRoleId(String appRoleId) {
            this.appRoleId = appRoleId;
            return this;
        }

        public OrderInfoBean setAppRoleName(String appRoleName) {
            this.appRoleName = appRoleName;
            return this;
        }

        public OrderInfoBean setBody(String body) {
            this.body = body;
            return this;
        }

        public OrderInfoBean setCpTradeNo(String cpTradeNo) {
            this.cpTradeNo = cpTradeNo;
            return this;
        }

        public OrderInfoBean setExchangeRate(Integer exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        public OrderInfoBean setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public OrderInfoBean setProduct(String product) {
            this.product = product;
            return this;
        }

        public OrderInfoBean setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public OrderInfoBean setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public OrderInfoBean setTotalFee(Double totalFee) {
            this.totalFee = totalFee;
            return this;
        }

        public OrderInfoBean setYwOrderSn(String ywOrderSn) {
            this.ywOrderSn = ywOrderSn;
            return this;
        }
    }
}
