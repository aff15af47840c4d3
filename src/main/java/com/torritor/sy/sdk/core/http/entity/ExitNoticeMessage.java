/*
 * Serializable holder for the three exit_* strings of a JSON reply: account, explanation and
 * image, mapped by Gson through SerializedName. Being Serializable, it can be written with Java
 * serialization, for example into a Bundle. Its setters return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExitNoticeMessage implements Serializable {
    @SerializedName("exit_account")
    private String exitAccount;
    @SerializedName("exit_explain")
    private String exitExplain;
    @SerializedName("exit_image")
    private String exitImage;

    public ExitNoticeMessage() {
    }

    public String getExitAccount() {
        return exitAccount;
    }

    public String getExitExplain() {
        return exitExplain;
    }

    public String getExitImage() {
        return exitImage;
    }

    public ExitNoticeMessage setExitAccount(String exitAccount) {
        this.exitAccount = exitAccount;
        return this;
    }

    public ExitNoticeMessage setExitExplain(String exitExplain) {
        this.exitExplain = exitExplain;
        return this;
    }

    public ExitNoticeMessage setExitImage(String exitImage) {
        this.exitImage = exitImage;
        return this;
    }
}
