/*
 * Gson-mapped content of the ad start reply. status selects what loadInnerAd does: 1 plays the ad,
 * 2 reports that the limit is reached, and 3 grants the reward without an ad. orderSn goes to the
 * plugin.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

public class SyInnerAdResp {
    @SerializedName("status")
    private Integer status ;

    @SerializedName("order_sn")
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public Integer getStatus() {
        return status;
    }

    public SyInnerAdResp setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public SyInnerAdResp setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
