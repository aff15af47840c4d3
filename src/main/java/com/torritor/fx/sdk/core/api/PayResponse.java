/*
 * Gson model of the content of a pay response, returned inside Resp<PayResponse> by Api.pay. Each
 * field is bound to a snake_case JSON key through @SerializedName, so renaming a Java field leaves
 * the wire format unchanged while changing an annotation does not. The nested OrderInfoDTO carries
 * the order details, with keys matching the form fields Api.pay sends. Top-level setters return
 * this for chaining, while the nested setters return void.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PayResponse {
    /**
     * Raw Map, so Gson fills it with its default types for untyped JSON: nested objects become
     * maps and every number becomes a Double, so 1 reads back as 1.0.
     */
    @SerializedName(value = "ext_info")
    private Map extInfo;
    @SerializedName(value = "nonce_str")
    private String nonceStr;
    /**
     * notify_url appears both here and inside order_info; the two are read independently and need
     * not agree.
     */
    @SerializedName(value = "notify_url")
    private String notifyUrl;
    @SerializedName(value = "order_info")
    private OrderInfoDTO orderInfo;
    @SerializedName(value = "sign")
    private String sign;

    public Map getExtInfo() {
        return extInfo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public OrderInfoDTO getOrderInfo() {
        return orderInfo;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Gson writes the fields directly by reflection and does not call these setters; they return
     * this so a response can be built in one chain.
     */
    public PayResponse setExtInfo(Map extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public PayResponse setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public PayResponse setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PayResponse setOrderInfo(OrderInfoDTO orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public PayResponse setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public static class OrderInfoDTO {
        @SerializedName(value = "app_order_id")
        private String appOrderId;
        @SerializedName(value = "app_role_id")
        private String appRoleId;
        @SerializedName(value = "app_role_name")
        private String appRoleName;
        @SerializedName(value = "channel_id")
        private String channelId;
        /**
         * Declared as Object so a JSON string, number or null all bind without a parse error; a
         * number arrives as a Double.
         */
        @SerializedName(value = "device_id")
        private Object deviceId;
        @SerializedName(value = "notify_url")
        private String notifyUrl;
        @SerializedName(value = "product_id")
        private String productId;
        @SerializedName(value = "server_id")
        private String serverId;
        /**
         * Kept as a String, like total_fee in Api.pay, so no numeric conversion or rounding
         * happens during parsing.
         */
        @SerializedName(value = "total_fee")
        private String totalFee;
        @SerializedName(value = "tp")
        private String tp;
        @SerializedName(value = "user_id")
        private String userId;
        @SerializedName(value = "xx_game_id")
        private String xxGameId;

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public String getChannelId() {
            return channelId;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getProductId() {
            return productId;
        }

        public String getServerId() {
            return serverId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTp() {
            return tp;
        }

        public String getUserId() {
            return userId;
        }

        public String getXxGameId() {
            return xxGameId;
        }

        /**
         * Setters here return void, unlike the outer class, so they cannot be chained.
         */
        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public void setAppRoleId(String appRoleId) {
            this.appRoleId = appRoleId;
        }

        public void setAppRoleName(String appRoleName) {
            this.appRoleName = appRoleName;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setXxGameId(String xxGameId) {
            this.xxGameId = xxGameId;
        }
    }
}
