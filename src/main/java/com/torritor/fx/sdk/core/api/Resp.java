/*
 * Generic response envelope: Gson fills ret and msg from the JSON, and content is bound to the
 * type argument of the Call, such as PayResponse or String in Api.
 */
package com.torritor.fx.sdk.core.api;

public class Resp<T> {
    /**
     * Integer rather than int, so a missing ret stays null instead of reading as 0.
     */
    private Integer ret;
    private String msg;
    private T content;

    public T getContent() {
        return content;
    }


    public String getMsg() {
        return msg;
    }

    public Integer getRet() {
        return ret;
    }

    public Resp<T> setContent(T content) {
        this.content = content;
        return this;
    }

    public Resp<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Resp<T> setRet(Integer ret) {
        this.ret = ret;
        return this;
    }
}
