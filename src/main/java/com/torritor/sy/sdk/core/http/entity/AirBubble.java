/*
 * Holds the text, colours, show window and timing of a floating bubble, read from JSON through
 * SerializedName keys. getLoopSection combines the single show time and the interval into one
 * cycle length in milliseconds. toMD5 reduces every field to one digest, so two configurations can
 * be compared by a single string. toString formats the two dates through Utils.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.Date;

public class AirBubble {
    @SerializedName("text")
    private String text;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("bg_color")
    private String backgroundColor;
    @SerializedName("show_begin")
    private Date showBegin;
    @SerializedName("show_end")
    private Date showEnd;
    /**
     * getLoopSection adds this to intervalTime and multiplies the sum by 1000.
     */
    @SerializedName("single_time")
    private Integer singleShowTime;
    @SerializedName("count")
    private Integer showCount;
    @SerializedName("interval_time")
    private Integer intervalTime;
    /**
     * 更新时间
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public AirBubble() {

    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    /**
     * For example, 5 and 25 give (5 + 25) * 1000 = 30000. The sum is taken in int before widening
     * to long. A null singleShowTime or intervalTime throws NullPointerException on unboxing.
     */
    public long getLoopSection(){
        return  (long) (singleShowTime + intervalTime) *1000L;
    }

    public Date getShowBegin() {
        return showBegin;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public Date getShowEnd() {
        return showEnd;
    }

    public Integer getSingleShowTime() {
        return singleShowTime;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public AirBubble setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AirBubble setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public AirBubble setShowBegin(Date showBegin) {
        this.showBegin = showBegin;
        return this;
    }

    public AirBubble setShowCount(Integer showCount) {
        this.showCount = showCount;
        return this;
    }

    public AirBubble setShowEnd(Date showEnd) {
        this.showEnd = showEnd;
        return this;
    }

    public AirBubble setSingleShowTime(Integer singleShowTime) {
        this.singleShowTime = singleShowTime;
        return this;
    }

    public AirBubble setText(String text) {
        this.text = text;
        return this;
    }

    public AirBubble setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public AirBubble setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Joins all nine fields with ", " and hashes the string through Utils.md5. Null fields appear
     * as "null" and dates in Date.toString form, so a change to any field, updatedAt included,
     * gives a new digest. Reordering the parts changes every digest.
     */
    public String toMD5(){
        return Utils.md5(this.text+", "+this.textColor+", "+this.backgroundColor+", "+this.showBegin+", "+showEnd+", "+singleShowTime+", "+this.showCount+", "+this.updatedAt+", "+intervalTime);
    }

    @Override
    public String toString() {
        // Unlike toMD5, this formats the dates through Utils.date rather than Date.toString, so
        // the two strings cannot stand in for each other.
        return "AirBubble{" +
                "text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", showBegin=" + Utils.date(showBegin).format() +
                ", showEnd=" + Utils.date(showEnd).format() +
                ", singleShowTime=" + singleShowTime +
                ", showCount=" + showCount +
                ", intervalTime=" + intervalTime +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
