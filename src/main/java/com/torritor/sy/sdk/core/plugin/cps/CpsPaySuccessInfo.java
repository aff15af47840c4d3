/*
 * Snapshot of a paid order, built from a PayInfo, from a stored DbOrderInfo, or from just an order
 * number followed by chained setters. The order number is final and has no setter, so whichever
 * constructor runs fixes it; every other field can be replaced later. Validation annotations mark
 * the order number and product as non-blank and the price as non-null and at least zero, but none
 * of the constructors or setters here checks them.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.android.lib.util.verify.Min;
import com.torritor.android.lib.util.verify.NotBlank;
import com.torritor.android.lib.util.verify.NotNull;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;
import com.torritor.sy.sdk.core.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field type used (String, BigDecimal, Date, Integer) is itself serializable, so instances
 * can be written out whole.
 */
public class CpsPaySuccessInfo implements Serializable {

  /**
   * 订单号
   */
  @NotBlank
  private final String orderSn;

  @Min(0.0)
  @NotNull
  private BigDecimal price;

  /**
   * 用户id
   */
  @NotNull
  private String userId;

  private Date createTime;

  private Integer payType;

  @NotBlank
  private String product;

  private Integer exchangeRate;

  private String appRoleName;

  private String appRoleId;

  private String productId;

  private String serverId;

  private String body;

  private String notifyUrl;

  /**
   * Leaves userId and payType null, since PayInfo is not read for them, and stamps createTime with
   * Utils.date() instead of a stored creation time.
   */
  @Deprecated
  public CpsPaySuccessInfo(PayInfo info) {
    this.orderSn = info.getOrderId();
    this.price = info.getAmount();
    this.createTime = Utils.date();
    this.product = info.getProductName();
    this.exchangeRate = info.getRate();
    this.appRoleName = info.getRoleName();
    this.appRoleId = info.getRoleId();
    this.productId = info.getProductId();
    this.serverId = info.getServerId();
    this.body = info.getExtra();
    this.notifyUrl = info.getNotifyUrl();
  }

  public CpsPaySuccessInfo(DbOrderInfo info) {
    this.orderSn = info.getOrderSn();
    // BigDecimal.valueOf(double) goes through the double's shortest decimal string, so a fee of
    // 9.9 becomes exactly 9.9 rather than the long binary expansion new BigDecimal(double) would
    // give; precision beyond a double is still lost.
    this.price = BigDecimal.valueOf(info.getTotalFee().doubleValue());
    this.userId = info.getUserId();
    this.createTime = info.getCreateTime();
    this.payType = info.getPayType();
    this.product = info.getProduct();
    this.exchangeRate = info.getExchangeRate();
    this.appRoleName = info.getAppRoleName();
    this.appRoleId = info.getAppRoleId();
    this.productId = info.getProductId();
    this.serverId = info.getServerId();
    this.body = info.getBody();
    this.notifyUrl = info.getNotifyUrl();
  }

  /**
   * Sets only the order number; all other fields stay null until their setters are called.
   */
  public CpsPaySuccessInfo(String orderSn) {
    this.orderSn = orderSn;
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

  public Date getCreateTime() {
    return createTime;
  }

  public Integer getExchangeRate() {
    return exchangeRate;
  }

  public String getNotifyUrl() {
    return notifyUrl;
  }

  public String getOrderSn() {
    return orderSn;
  }

  public Integer getPayType() {
    return payType;
  }

  public BigDecimal getPrice() {
    return price;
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

  public String getUserId() {
    return userId;
  }

  /**
   * Each setter returns this so several can be chained after the one-argument constructor.
   */
  public CpsPaySuccessInfo setAppRoleId(String appRoleId) {
    this.appRoleId = appRoleId;
    return this;
  }

  public CpsPaySuccessInfo setAppRoleName(String appRoleName) {
    this.appRoleName = appRoleName;
    return this;
  }

  public CpsPaySuccessInfo setBody(String body) {
    this.body = body;
    return this;
  }

  public CpsPaySuccessInfo setCreateTime(Date createTime) {
    this.createTime = createTime;
    return this;
  }

  public CpsPaySuccessInfo setExchangeRate(Integer exchangeRate) {
    this.exchangeRate = exchangeRate;
    return this;
  }

  public CpsPaySuccessInfo setNotifyUrl(String notifyUrl) {
    this.notifyUrl = notifyUrl;
    return this;
  }

  public CpsPaySuccessInfo setPayType(Integer payType) {
    this.payType = payType;
    return this;
  }

  public CpsPaySuccessInfo setPrice(BigDecimal price) {
    this.price = price;
    return this;
  }

  public CpsPaySuccessInfo setProduct(String product) {
    this.product = product;
    return this;
  }

  public CpsPaySuccessInfo setProductId(String productId) {
    this.productId = productId;
    return this;
  }

  public CpsPaySuccessInfo setServerId(String serverId) {
    this.serverId = serverId;
    return this;
  }

  public CpsPaySuccessInfo setUserId(String userId) {
    this.userId = userId;
    return this;
  }
}
