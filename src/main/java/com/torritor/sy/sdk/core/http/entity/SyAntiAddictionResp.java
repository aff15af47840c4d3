/*
 * Holds a message and a boxed result code whose meanings are listed above the class. result is
 * null when never set, so compare it with equals or check it before unboxing.
 */
package com.torritor.sy.sdk.core.http.entity;

/**
 * 0认证完成 1 未成年人 2 认证中 3未知人群事实
 */
public class SyAntiAddictionResp {

    private String message;
    private Integer result;

    public String getMessage() {
        return message;
    }

    public Integer getResult() {
        return result;
    }

    public SyAntiAddictionResp setMessage(String message) {
        this.message = message;
        return this;
    }

    public SyAntiAddictionResp setResult(Integer result) {
        this.result = result;
        return this;
    }
}
