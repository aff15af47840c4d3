/*
 * Gson-mapped request that the page sends to WxBox.skipWXBox2Sdk. event chooses the action, boxUrl
 * becomes the box download URL, and routePath is used only for the boxAnyPage event. An empty
 * syAppKey, read from the JSON key "syAppkey", is replaced by the host's app key.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import com.google.gson.annotations.SerializedName;

public class WxBoxWebApiReq {
    @SerializedName("syAppkey")
    private String syAppKey;
    private String event;
    private String boxUrl;
    private String routePath;

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getEvent() {
        return event;
    }

    public String getRoutePath() {
        return routePath;
    }

    public String getSyAppKey() {
        return syAppKey;
    }

    public WxBoxWebApiReq setBoxUrl(String boxUrl) {
        this.boxUrl = boxUrl;
        return this;
    }

    public WxBoxWebApiReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public WxBoxWebApiReq setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }

    public WxBoxWebApiReq setSyAppKey(String syAppKey) {
        this.syAppKey = syAppKey;
        return this;
    }
}
