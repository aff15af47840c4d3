/*
 * Gson model with a single url field, whose setter returns the object itself so calls can chain.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the page's doDownloadFile call.
 */
public class WebDownloadApiReq {

    /**
     * Gson fills this from the JSON key url.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public WebDownloadApiReq setUrl(String url) {
        this.url = url;
        return this;
    }
}
