/*
 * Gson-mapped reply holding the canReport integer and a price. The price is kept as BigDecimal, so
 * decimal amounts are not rounded through binary floating point. The setters return this for
 * chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AdReportCheckMessage {
    @SerializedName("canReport")
    private Integer canReport;
    @SerializedName("price")
    private BigDecimal price;

    public AdReportCheckMessage() {

    }

    public Integer getCanReport() {
        return canReport;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdReportCheckMessage setCanReport(Integer canReport) {
        this.canReport = canReport;
        return this;
    }

    public AdReportCheckMessage setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }
}
