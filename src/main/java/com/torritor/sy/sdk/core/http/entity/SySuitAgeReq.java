/*
 * Request body for getSuitAge. Gson writes the app key under the JSON name appkey, and the setter
 * returns this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SySuitAgeReq {
    @SerializedName("appkey")
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public SySuitAgeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
}
