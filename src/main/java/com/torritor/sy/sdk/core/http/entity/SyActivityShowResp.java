/*
 * Holds the fields of a response read from JSON, each under the key named by @SerializedName, and
 * implements Serializable so an instance can be passed or stored through Java serialization. Every
 * numeric field is a boxed Integer, so a key missing from the response leaves its field null, and
 * callers that unbox to int must check first. The setters assign and return this, so code can
 * build or alter an instance by chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 返回结果
 */
public class SyActivityShowResp implements Serializable {
    /**
     * 活动优先级
     **/
    @SerializedName("activity")
    private Integer activity;
    /**
     * activity_id is a separate key from activity above, and the two are stored independently.
     */
    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("flash")
    private Integer flash;
    /**
     * 浮窗样式：0-无样式，1-资源位样式
     **/
    @SerializedName("float_type")
    private Integer floatType;
    /**
     * 浮窗样式为1时，显示为资源位样式，资源位对应的背景图片
     **/
    @SerializedName("float_background")
    private String floatBackground;
    /**
     * role_online_time and target_online_time arrive as two separate Integers. The class never
     * compares or combines them, so any check between them is left to the caller.
     */
    @SerializedName("role_online_time")
    private Integer roleOnlineTime;
    @SerializedName("sum_id")
    private Integer sumId;
    @SerializedName("target_online_time")
    private Integer targetOnlineTime;
    @SerializedName("timing")
    private Integer timing;

    public Integer getActivity() {
        return activity;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public Integer getFlash() {
        return flash;
    }

    /**
     * Returned exactly as received. The note on the field ties it to float_type 1, but nothing
     * here enforces that, so it may be set or null whatever floatType holds.
     */
    public String getFloatBackground() {
        return floatBackground;
    }

    public Integer getFloatType() {
        return floatType;
    }

    public Integer getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public Integer getSumId() {
        return sumId;
    }

    public Integer getTargetOnlineTime() {
        return targetOnlineTime;
    }

    public Integer getTiming() {
        return timing;
    }

    public SyActivityShowResp setActivity(Integer activity) {
        this.activity = activity;
        return this;
    }

    public SyActivityShowResp setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public SyActivityShowResp setFlash(Integer flash) {
        this.flash = flash;
        return this;
    }

    public SyActivityShowResp setFloatBackground(String floatBackground) {
        this.floatBackground = floatBackground;
        return this;
    }

    public SyActivityShowResp setFloatType(Integer floatType) {
        this.floatType = floatType;
        return this;
    }

    public SyActivityShowResp setRoleOnlineTime(Integer roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
        return this;
    }

    public SyActivityShowResp setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public SyActivityShowResp setTargetOnlineTime(Integer targetOnlineTime) {
        this.targetOnlineTime = targetOnlineTime;
        return this;
    }

    public SyActivityShowResp setTiming(Integer timing) {
        this.timing = timing;
        return this;
    }
}
