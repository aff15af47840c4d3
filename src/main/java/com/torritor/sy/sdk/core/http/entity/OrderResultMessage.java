/*
 * Serializable result of an order, holding confirm, order_sn and pay_status read from JSON. The
 * two status fields are Integer, so an absent key reads as null rather than 0 and needs a null
 * check before unboxing. Setters return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderResultMessage implements Serializable {
    @SerializedName("confirm")
    private Integer confirm;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("pay_status")
    private Integer payStatus;

    public OrderResultMessage() {
    }

    public Integer getConfirm() {
        return confirm;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public OrderResultMessage setConfirm(Integer confirm) {
        this.confirm = confirm;
        return this;
    }

    public OrderResultMessage setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public OrderResultMessage setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
        return this;
    }
}
