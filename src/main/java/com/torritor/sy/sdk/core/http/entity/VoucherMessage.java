/*
 * Describes one voucher as received from the server: id, name, type, validity and freeze state,
 * the effective and invalid times as text, and its money terms as a condition amount, an off
 * amount and a percent. Gson fills the fields from their annotated keys, and the class is
 * Serializable so a voucher can be passed where Java serialization is needed.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class VoucherMessage implements Serializable {
    /**
     * conditionMoney and offMoney are Integer fields, so Gson rejects a fractional value such as
     * 10.5 with a parse error, and a missing key leaves them null.
     */
    @SerializedName("condition_money")
    private Integer conditionMoney;
    /**
     * effectiveTime and invalidTime stay Strings; nothing here parses or compares them as times.
     */
    @SerializedName("effective_time")
    private String effectiveTime;
    @SerializedName("freeze_status")
    private Integer freezeStatus;
    @SerializedName("id")
    private Integer id;
    @SerializedName("invalid_time")
    private String invalidTime;
    @SerializedName("name")
    private String name;
    @SerializedName("off_money")
    private Integer offMoney;
    /**
     * percent is a BigDecimal, so a value such as 0.85 is read exactly, without the rounding a
     * double would add.
     */
    @SerializedName("percent")
    private BigDecimal percent;
    @SerializedName("type")
    private Integer type;
    @SerializedName("valid")
    private Integer valid;

    public Integer getConditionMoney() {
        return conditionMoney;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public Integer getFreezeStatus() {
        return freezeStatus;
    }

    public Integer getId() {
        return id;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public String getName() {
        return name;
    }

    public Integer getOffMoney() {
        return offMoney;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public Integer getType() {
        return type;
    }

    public Integer getValid() {
        return valid;
    }

    public VoucherMessage setConditionMoney(Integer conditionMoney) {
        this.conditionMoney = conditionMoney;
        return this;
    }

    public VoucherMessage setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public VoucherMessage setFreezeStatus(Integer freezeStatus) {
        this.freezeStatus = freezeStatus;
        return this;
    }

    public VoucherMessage setId(Integer id) {
        this.id = id;
        return this;
    }

    public VoucherMessage setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
        return this;
    }

    public VoucherMessage setName(String name) {
        this.name = name;
        return this;
    }

    public VoucherMessage setOffMoney(Integer offMoney) {
        this.offMoney = offMoney;
        return this;
    }

    public VoucherMessage setPercent(BigDecimal percent) {
        this.percent = percent;
        return this;
    }

    public VoucherMessage setType(Integer type) {
        this.type = type;
        return this;
    }

    public VoucherMessage setValid(Integer valid) {
        this.valid = valid;
        return this;
    }
}
