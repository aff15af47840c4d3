/*
 * Holds the parameters of a VIP check request, the app key and the user id, written by Gson under
 * their annotated keys.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyVipCheckReq {
    /**
     * The appKey field is written under the key game_id, so the name on the wire follows the
     * annotation, not the field name.
     */
    @SerializedName("game_id")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;

    public String getAppKey() {
        return appKey;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyVipCheckReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyVipCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
