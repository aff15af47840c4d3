package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * The login page's float-ball setting (registShowFloatFunction): 0 hides the float ball. A page
 * that leaves the key out keeps it shown.
 */
public class SyShowFloatConfigWebResp {
    @SerializedName("is_show_float")
    private int isShowFloat = 1;

    public int getIsShowFloat() {
        return isShowFloat;
    }

    public void setIsShowFloat(int isShowFloat) {
        this.isShowFloat = isShowFloat;
    }
}
