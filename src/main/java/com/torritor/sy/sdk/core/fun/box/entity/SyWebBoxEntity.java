/*
 * Gson-mapped holder of an app key, a box URL and a route path, with setters that return this for
 * chaining.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyWebBoxEntity implements Serializable {
    /**
     * The JSON key is all lower-case "appkey", so this annotation is what lets it fill the
     * camel-case field.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("boxUrl")
    private String boxUrl;
    @SerializedName("routePath")
    private String routePath;

    public String getAppKey() {
        return appKey;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getRoutePath() {
        return routePath;
    }

    public SyWebBoxEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyWebBoxEntity setBoxUrl(String boxUrl) {
        this.boxUrl = boxUrl;
        return this;
    }

    public SyWebBoxEntity setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }
}
