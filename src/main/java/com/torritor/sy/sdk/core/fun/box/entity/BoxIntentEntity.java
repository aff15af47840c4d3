/*
 * Carries the deep-link URL, app key and BoxConfig that WxBox.download assembles and passes to the
 * box module to install or open the box. Setters return this for chaining.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxIntentEntity implements Serializable {

    /**
     * Has no SerializedName, so Gson maps it by its field name "appKey".
     */
    private String appKey;
    @SerializedName("boxConfig")
    private BoxConfig boxConfig;
    private String url;

    public BoxIntentEntity() {

    }

    public String getAppKey() {
        return appKey;
    }

    public BoxConfig getBoxConfig() {
        return boxConfig;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Needs only a non-empty url and a non-null boxConfig; it does not check isFullConfig, so a
     * config with empty fields still counts.
     */
    public boolean isBox() {
        return !TextUtils.isEmpty(url) && boxConfig != null;
    }

    public boolean isHttp() {
        return !TextUtils.isEmpty(this.url) && (this.url.startsWith("http://") || this.url.startsWith("https://"));
    }

    public BoxIntentEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public BoxIntentEntity setBoxConfig(BoxConfig boxConfig) {
        this.boxConfig = boxConfig;
        return this;
    }

    public BoxIntentEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
