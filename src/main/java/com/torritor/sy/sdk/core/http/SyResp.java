/*
 * Generic server envelope holding a ret code, a message and a typed content, which Gson fills from
 * JSON.
 */
package com.torritor.sy.sdk.core.http;

/**
 * @ClassName: SyResp
 * @Description: 通用返回
 */
public class SyResp<T> {
    /**
     * Boxed, so an absent ret stays null; EntityCallback treats a ret of 501 to 504 as token
     * expiry.
     */
    private Integer ret;
    private T content;
    private String msg;

    public T getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getRet() {
        return ret;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "SyResp{" +
                "ret=" + ret +
                ", content=" + content +
                ", msg='" + msg + '\'' +
                '}';
    }
}
