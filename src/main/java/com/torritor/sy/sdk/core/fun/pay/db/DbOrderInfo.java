/*
 * A LitePal row model for an order table; each field maps to a column. The class inherits its
 * persistence methods from LitePalSupport, and its setters return this, so a record can be filled
 * in one chained expression before it is saved. orderSn is the indexed, unique and non-null
 * column, while status and checkCount default to 0 in the table.
 */
package com.torritor.sy.sdk.core.fun.pay.db;

import java.util.Date;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * The public no-argument constructor lets LitePal create instances when it turns stored rows back
 * into objects.
 */
public class DbOrderInfo extends LitePalSupport {

    private String appRoleId;
    private String appRoleName;
    private String body;
    /**
     * defaultValue applies to the database column only: a freshly constructed object still holds
     * null here until setCheckCount is called.
     */
    @Column(defaultValue = "0")
    private Integer checkCount;
    private Date createTime;
    private Integer exchangeRate;
    /**
     * LitePal treats a field named id as the table's primary key, so this value is normally
     * assigned by the library when the row is saved.
     */
    private Integer id;
   private String notifyUrl;
    /**
     * Because the column is unique, saving a second record with an orderSn that is already stored
     * fails the constraint instead of adding a duplicate row; nullable = false also rejects a
     * record with no orderSn.
     */
    @Column(index = true,unique = true,nullable = false)
    private String orderSn;
    private Integer payType;
    private String product;
    private String productId;
    private String serverId;
    /**
     * The database supplies 0 for rows saved without a status, but nullable = false still rejects
     * an explicit null column value.
     */
    @Column(nullable = false,defaultValue = "0")
    private Integer status;
    private Double totalFee;
    private String userId;

    public DbOrderInfo() {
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

    public Integer getCheckCount() {
        return checkCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public Integer getId() {
        return id;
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

    public String getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public String getServerId() {
        return serverId;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Every setter assigns its field and returns this, so calls chain, for example new
     * DbOrderInfo().setOrderSn(sn).setStatus(0).
     */
    public DbOrderInfo setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public DbOrderInfo setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public DbOrderInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public DbOrderInfo setCheckCount(Integer checkCount) {
        this.checkCount = checkCount;
        return this;
    }

    public DbOrderInfo setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public DbOrderInfo setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public DbOrderInfo setId(Integer id) {
        this.id = id;
        return this;
    }

    public DbOrderInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public DbOrderInfo setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public DbOrderInfo setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public DbOrderInfo setProduct(String product) {
        this.product = product;
        return this;
    }

    public DbOrderInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public DbOrderInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public DbOrderInfo setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public DbOrderInfo setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public DbOrderInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
