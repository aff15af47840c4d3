/*
 * Holds the payment-finished report that the page passes to PayFragment's
 * registFunSuccessReportFunction handler. It is a flat set of order, role, amount and link fields.
 * Each field is read from the JSON key in its SerializedName. The whole object is logged, and its
 * order number drives the success and upload events. The object is then handed to vipShowPopup.
 * Fluent setters allow building it in code, and Serializable lets it be stored or passed like
 * OrderInfo.
 */
package com.torritor.sy.sdk.core.web.pay.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayFinishInfo implements Serializable {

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
     * BigDecimal keeps the decimal digits exactly as sent, so 6.5 stays 6.5, unlike the Integer
     * used for this key in OrderInfoBean.
     */
    @SerializedName("exchange_rate")
    private BigDecimal exchangeRate;
    @SerializedName("notify_url")
    private String notifyUrl;
    /**
     * Boxed, so a report without pay_type leaves null rather than 0.
     */
    @SerializedName("pay_type")
    private Integer payType;
    @SerializedName("product")
    private String product;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("server_id")
    private String serverId;
    /**
     * Compare amounts with compareTo, not equals, because BigDecimal.equals also compares scale.
     * For example, 1.0 and 1.00 are unequal by equals but compareTo returns 0.
     */
    @SerializedName("total_fee")
    private BigDecimal totalFee;
    /**
     * Kept as the raw string sent by the page, and no shown code reads it.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("uid")
    private String uid;
    /**
     * Not read here on its own, but it travels with the whole object into vipShowPopup.
     */
    @SerializedName("vip_link")
    private String vipLink;
    /**
     * paySuccess passes this value to both paySuccessOrder and sendOrderPayFinishUploadReport. If
     * the key is missing, null is passed on unchanged.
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

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public Integer getPayType() {
        return payType;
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

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVipLink() {
        return vipLink;
    }

    public String getYwOrderSn() {
        return ywOrderSn;
    }

    /**
     * Every setter returns this for chaining and stores its argument as given, null included.
     */
    public PayFinishInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public PayFinishInfo setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public PayFinishInfo setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public PayFinishInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public PayFinishInfo setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public PayFinishInfo setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public PayFinishInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PayFinishInfo setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public PayFinishInfo setProduct(String product) {
        this.product = product;
        return this;
    }

    public PayFinishInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PayFinishInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PayFinishInfo setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public PayFinishInfo setType(String type) {
        this.type = type;
        return this;
    }

    public PayFinishInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public PayFinishInfo setVipLink(String vipLink) {
        this.vipLink = vipLink;
        return this;
    }

    public PayFinishInfo setYwOrderSn(String ywOrderSn) {
        this.ywOrderSn = ywOrderSn;
        return this;
    }
}
