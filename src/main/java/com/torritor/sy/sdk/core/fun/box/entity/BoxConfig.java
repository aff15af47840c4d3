/*
 * Holds the three Gson-mapped settings that describe a box app: its display name, its package
 * (read from the JSON key "packageName" into packagePath) and its download URL. Each setter
 * returns this so calls can be chained, as WxBox.download does when it fills one in.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxConfig implements Serializable {

    @SerializedName("boxName")
    private String boxName;
    @SerializedName("packageName")
    private String packagePath;
    @SerializedName("boxDownloadUrl")
    private String boxDownloadUrl;

    public String getBoxDownloadUrl() {
        return boxDownloadUrl;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getPackagePath() {
        return packagePath;
    }

    /**
     * True only when all three fields are non-null and non-empty; a config with name and package
     * but no download URL returns false.
     */
    public boolean isFullConfig() {
        return !TextUtils.isEmpty(packagePath) && !TextUtils.isEmpty(boxName) && !TextUtils.isEmpty(boxDownloadUrl);
    }

    public BoxConfig setBoxDownloadUrl(String boxDownloadUrl) {
        this.boxDownloadUrl = boxDownloadUrl;
        return this;
    }

    public BoxConfig setBoxName(String boxName) {
        this.boxName = boxName;
        return this;
    }

    public BoxConfig setPackagePath(String packagePath) {
        this.packagePath = packagePath;
        return this;
    }
}
