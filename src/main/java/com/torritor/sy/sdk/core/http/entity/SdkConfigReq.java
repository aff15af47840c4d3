package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of checkThirdSDK: the SHA-256 of the package's signing certificates.
 */
public class SdkConfigReq {
    @SerializedName("sign_sha256")
    private String signSha256;

    public String getSignSha256() {
        return signSha256;
    }

    public SdkConfigReq setSignSha256(String signSha256) {
        this.signSha256 = signSha256;
        return this;
    }
}
