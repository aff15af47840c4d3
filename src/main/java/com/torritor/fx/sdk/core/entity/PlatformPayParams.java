/*
 * Models the payment request in the form it takes as JSON. Each field carries a Gson
 * @SerializedName, so Gson reads and writes it under a snake_case key such as cp_trade_no instead
 * of the Java name. Values are filled through chained setters that return this and are read back
 * through getters. No field is derived from another inside the class, so every key's value is
 * exactly what the caller set.
 */
package com.torritor.fx.sdk.core.entity;

import com.google.gson.annotations.SerializedName;

public class PlatformPayParams {


    /**
     * The annotation fixes the JSON key. Renaming the Java field leaves the JSON unchanged, but
     * changing the string changes the key that is written and the one that is read back.
     */
    @SerializedName("app_role_id")
    private String appRoleId;

    @SerializedName("app_role_level")
    private String appRoleLevel;

    @SerializedName("app_role_name")
    private String appRoleName;

    @SerializedName("app_role_vip_level")
    private String appRoleVipLevel;

    /**
     * The key and the field share the name body, so only the annotation string matters for the
     * JSON form.
     */
    @SerializedName("body")
    private String body;

    @SerializedName("cp_trade_no")
    private String cpTradeNo;

    /**
     * A boxed Integer, unlike the int amounts in PayParams, so an unset rate stays null. A default
     * Gson instance leaves null fields out of the output rather than writing 0.
     */
    @SerializedName("exchange_rate")
    private Integer exchangeRate;

    @SerializedName("ext_info")
    private String extInfo;

    /**
     * Nothing in this class computes nonce_str or sign; each carries whatever value the caller
     * set, or null.
     */
    @SerializedName("nonce_str")
    private String nonceStr;

    @SerializedName("notify_url")
    private String notifyUrl;

    @SerializedName("product")
    private String product;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_number")
    private String productNumber;

    @SerializedName("server_id")
    private String serverId;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("sign")
    private String sign;

    /**
     * Also a boxed Integer, null until set, and written as a JSON number when present; 600 becomes
     * "total_fee":600.
     */
    @SerializedName("total_fee")
    private Integer totalFee;

    @SerializedName("tp")
    private String tp;

    public String getAppRoleId() {
        return appRoleId;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public String getAppRoleVipLevel() {
        return appRoleVipLevel;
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

    public String getExtInfo() {
        return extInfo;
    }

    public String getNonceStr() {
        return nonceStr;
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

    public String getProductNumber() {
        return productNumber;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getTp() {
        return tp;
    }

    /**
     * Setters return this, so a request can be assembled in one chain before it is handed to Gson.
     */
    public PlatformPayParams setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public PlatformPayParams setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
        return this;
    }

    public PlatformPayParams setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public PlatformPayParams setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
        return this;
    }

    public PlatformPayParams setBody(String body) {
        this.body = body;
        return this;
    }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public PlatformPayParams setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public PlatformPayParams setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public PlatformPayParams setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public PlatformPayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PlatformPayParams setProduct(String product) {
        this.product = product;
        return this;
    }

    public PlatformPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PlatformPayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public PlatformPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PlatformPayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public PlatformPayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public PlatformPayParams setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    /**
     * The last setter follows the same pattern: it stores the value under the key tp and returns
     * this.
     */
    public PlatformPayParams setTp(String tp) {
        this.tp = tp;
        return this;
    }
}
