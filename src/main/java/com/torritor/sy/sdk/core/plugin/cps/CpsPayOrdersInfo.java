/*
 * Carries one order's details in the shape the cps plugin package reports: game order number,
 * product id and name, amount, server and role. An instance is either created empty and filled
 * through setters that each return this, so calls can be chained, or copied in one step from an
 * OrderInfo by reading every value from its nested getOrderInfo() record.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class CpsPayOrdersInfo {

  /**
   * 游戏的订单号
   */
  private String orderSn;

  /**
   * 商品id凭证
   */
  private String productId;

  /**
   * 商品名称
   */
  private String productName;

  /**
   * 商品价格
   */
  private Long payAmount;

  /**
   * 服务器Id
   */
  private String serverId;

  /**
   * 服务器名称
   */
  private String serverName;

  /**
   * 游戏角色Id
   */
  private String roleId;

  /**
   * 游戏角色名称
   */
  private String roleName;


  public CpsPayOrdersInfo() {

  }

  /**
   * Calls info.getOrderInfo() for each value, so both info and that nested record must be
   * non-null; serverName is always set to an empty string here rather than copied.
   */
  public CpsPayOrdersInfo(OrderInfo info) {
    this.orderSn = info.getOrderInfo().getYwOrderSn();
    this.productId = info.getOrderInfo().getProductId();
    this.productName = info.getOrderInfo().getProduct();
    this.serverId = info.getOrderInfo().getServerId();
    this.serverName = "";
    this.roleId = info.getOrderInfo().getAppRoleId();
    this.roleName = info.getOrderInfo().getAppRoleName();
    // longValue() drops any fractional part the fee carries, and it throws a NullPointerException
    // if getTotalFee() returns null.
    this.payAmount = info.getOrderInfo().getTotalFee().longValue();
  }

  public String getOrderSn() {
    return orderSn;
  }

  public Long getPayAmount() {
    return payAmount;
  }

  public String getProductId() {
    return productId;
  }

  public String getProductName() {
    return productName;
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

  public String getServerName() {
    return serverName;
  }

  public CpsPayOrdersInfo setOrderSn(String orderSn) {
    this.orderSn = orderSn;
    return this;
  }

  public CpsPayOrdersInfo setPayAmount(Long payAmount) {
    this.payAmount = payAmount;
    return this;
  }

  public CpsPayOrdersInfo setProductId(String productId) {
    this.productId = productId;
    return this;
  }

  public CpsPayOrdersInfo setProductName(String productName) {
    this.productName = productName;
    return this;
  }

  public CpsPayOrdersInfo setRoleId(String roleId) {
    this.roleId = roleId;
    return this;
  }

  public CpsPayOrdersInfo setRoleName(String roleName) {
    this.roleName = roleName;
    return this;
  }

  public CpsPayOrdersInfo setServerId(String serverId) {
    this.serverId = serverId;
    return this;
  }

  public CpsPayOrdersInfo setServerName(String serverName) {
    this.serverName = serverName;
    return this;
  }
}
