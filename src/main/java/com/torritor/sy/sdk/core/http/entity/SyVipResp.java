package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of checkVip, not wrapped in SyResp: code 1 means the user is a VIP.
 */
public class SyVipResp {
    @SerializedName("code")
    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
