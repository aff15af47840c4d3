/*
 * Holds the order data for a third-party channel payment, mapped by Gson from the JSON keys named
 * in each SerializedName annotation. The pay web bridge receives an instance parsed from the
 * page's JSON and hands it to the channel factory's pay method. Channels read values through the
 * getters, and code building an order can chain the setters, since each one returns this. Every
 * field is a String or a boxed Long, so any key absent from the JSON leaves its field null.
 */
package com.torritor.sy.sdk.core.plugin.am;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方渠道的支付数据包装
 */
@SuppressWarnings("unused")
public class ThirdPayInfo {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("app_role_id")
    private String appRoleId;
    @SerializedName("app_role_name")
    private String appRoleName;
    @SerializedName("body")
    private String body;
    // 为你的应用定义的订单 id
    @SerializedName("cp_trade_no")
    private String cpTradeNo;
    // 结算币和支付币的比例
    @SerializedName("exchange_rate")
    private String exchangeRate;
    //可不填
    @SerializedName("extra")
    private String extra;
    // 异步通知地址
    @SerializedName("notify_url")
    private String notifyUrl;
    // 订单编号
    @SerializedName("order_sn")
    private String orderSn;
    // 商品信息
    @SerializedName("product")
    private String product;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("server_id")
    private String serverId;
    // SDK的通知地址
    @SerializedName("notifyUrl")
    private String syNotifyUrl;
    // 实际价格
    @SerializedName("total_fee")
    private Long totalFee;
    // 游戏用户的UID
    @SerializedName("uid")
    private String uid;
    @SerializedName("username")
    private String username;
    @SerializedName("zfAmount")
    private String zfAmount;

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

    /**
     * Kept as text, so a caller must parse it before any arithmetic.
     */
    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Read from the snake_case key notify_url, a different field from getSyNotifyUrl.
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderSn() {
        return orderSn;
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

    /**
     * Read from the camelCase key notifyUrl; the two notify getters differ in the JSON only by key
     * spelling.
     */
    public String getSyNotifyUrl() {
        return syNotifyUrl;
    }

    /**
     * Boxed Long: null when total_fee is missing, so unboxing it without a check throws
     * NullPointerException.
     */
    public Long getTotalFee() {
        return totalFee;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Read from the key zfAmount as a String, unlike the numeric value behind getTotalFee.
     */
    public String getZfAmount() {
        return zfAmount;
    }

    /**
     * Gson fills the fields directly by reflection, so these setters matter only when code builds
     * an order itself.
     */
    public ThirdPayInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ThirdPayInfo setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public ThirdPayInfo setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public ThirdPayInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public ThirdPayInfo setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public ThirdPayInfo setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public ThirdPayInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ThirdPayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public ThirdPayInfo setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public ThirdPayInfo setProduct(String product) {
        this.product = product;
        return this;
    }

    public ThirdPayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public ThirdPayInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * Sets the field serialised under notifyUrl, not the one under notify_url.
     */
    public ThirdPayInfo setSyNotifyUrl(String syNotifyUrl) {
        this.syNotifyUrl = syNotifyUrl;
        return this;
    }

    /**
     * Accepts null, which Gson then leaves out of the output under its default settings.
     */
    public ThirdPayInfo setTotalFee(Long totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public ThirdPayInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public ThirdPayInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Stored as given; no link to totalFee or exchangeRate is checked here.
     */
    public ThirdPayInfo setZfAmount(String zfAmount) {
        this.zfAmount = zfAmount;
        return this;
    }
}
