/*
 * Holds a reply with a content text, a status code and an age value, filled in by Gson from the
 * annotated keys. It is Serializable so it can be passed where Java serialization is required.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SySuitAgeResp implements Serializable {
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private Integer status;
    /**
     * status and suitAge are boxed, so a key missing from the reply leaves them null, and unboxing
     * them to int would then throw.
     */
    @SerializedName("suit_age")
    private Integer suitAge;

    public String getContent() {
        return content;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSuitAge() {
        return suitAge;
    }

    public SySuitAgeResp setContent(String content) {
        this.content = content;
        return this;
    }

    public SySuitAgeResp setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public SySuitAgeResp setSuitAge(Integer suitAge) {
        this.suitAge = suitAge;
        return this;
    }
}
