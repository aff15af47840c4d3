/*
 * One rule made of a condition type, a relationship string and an integer threshold, all filled by
 * Gson from JSON. The class is Serializable, and the relationship string is stored as received
 * without any interpretation in this class.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RPRule implements Serializable {
    /**
     * 条件类型
     */
    @SerializedName("condition_type")
    private Integer conditionType;
    /**
     * 判断关系
     */
    @SerializedName("relationship")
    private String relationship;
    /**
     * 阈值
     */
    @SerializedName("threshold")
    private Integer threshold;

    /**
     * The no-argument constructor lets Gson create an instance before filling its fields. Any key
     * absent from the JSON stays null, including threshold, which then needs a check before
     * unboxing.
     */
    public RPRule() {

    }

    public Integer getConditionType() {
        return conditionType;
    }

    public String getRelationship() {
        return relationship;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public RPRule setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public RPRule setRelationship(String relationship) {
        this.relationship = relationship;
        return this;
    }

    public RPRule setThreshold(Integer threshold) {
        this.threshold = threshold;
        return this;
    }
}
