/*
 * Holds the payment request passed to Pay.pay. Gson names match the JSON keys, and the
 * verification annotations are checked by Verify.verify in PayImpl.pay. Each setter returns this,
 * so a request can be built in one chained expression.
 */
package com.torritor.sy.sdk.core.fun.pay;

import com.google.gson.annotations.SerializedName;
import com.torritor.android.lib.util.verify.Min;
import com.torritor.android.lib.util.verify.NotBlank;
import com.torritor.android.lib.util.verify.NotNull;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * accessToken, extra and payInfo carry no check. accessToken may be empty when verification runs,
 * because PayImpl.pay fills it in afterwards from the logged-in user.
 */
public class PayInfo implements Serializable {

    /**
     * SDK令牌
     */
    @SerializedName("access_token")
    private String accessToken;

    /**
     * 金额
     */
    @SerializedName("total_fee")
    @Min(0)
    @NotNull
    private BigDecimal amount;

    /**
     * 额外参数
     */
    @SerializedName("extra")
    private String extra;

    /**
     * 回调地址
     */
    @SerializedName("notify_url")
    @NotBlank
    private String notifyUrl;

    /**
     * [必填] 订单号
     */
    @SerializedName("cp_trade_no")
    @NotBlank
    private String orderId;

    /**
     * 支付信息 描述信息
     */
    @SerializedName("body")
    private String payInfo;

    /**
     * 商品ID
     */
    @SerializedName("product_id")
    @NotBlank
    private String productId;

    /**
     * 充值描述
     */
    @SerializedName("product")
    @NotBlank
    private String productName;

    /**
     * 汇率
     */
    @SerializedName("exchange_rate")
    @Min(0)
    @NotNull
    private Integer rate;

    /**
     * [必填] 游戏角色ID
     */
    @SerializedName("app_role_id")
    @NotBlank
    private String roleId;

    /**
     * 游戏角色名称
     */
    @SerializedName("app_role_name")
    @NotBlank
    private String roleName;

    /**
     * 区服ID
     */
    @SerializedName("server_id")
    @NotBlank
    private String serverId;

    public String getAccessToken() {
        return accessToken;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getRate() {
        return rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * PayImpl.pay overwrites this with the current user's token, so any value set by the caller is
     * replaced.
     */
    public PayInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * amount is sent as total_fee and rate as exchange_rate; both must be non-null and at least 0
     * to pass verification.
     */
    public PayInfo setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public PayInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public PayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * Sent as cp_trade_no and must not be blank; OrderPolling keys its rows by a separate order
     * number taken from OrderInfo.
     */
    public PayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * The description is stored in payInfo but sent as body, and it is one of the text fields
     * allowed to be blank.
     */
    public PayInfo setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    public PayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * productName goes out under the key product, while productId uses product_id; both must be
     * non-blank.
     */
    public PayInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PayInfo setRate(Integer rate) {
        this.rate = rate;
        return this;
    }

    /**
     * roleId, roleName and serverId must all be non-blank, so a request without a role and server
     * fails verification.
     */
    public PayInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public PayInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }
}
