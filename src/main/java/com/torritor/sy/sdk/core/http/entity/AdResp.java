/*
 * Generic envelope for a reply: an integer code, a payload of type T, a list of error strings and
 * a message. With no SerializedName annotations, Gson matches the JSON keys to the field names as
 * written. Any absent key leaves its field null, and the setters return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import java.util.List;

public class AdResp<T> {
    private Integer code;
    private T data;
    private List<String> errors;
    private String message;

    public AdResp() {
    }

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public List<String> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public AdResp<T> setCode(Integer code) {
        this.code = code;
        return this;
    }

    public AdResp<T> setData(T data) {
        this.data = data;
        return this;
    }

    public AdResp<T> setErrors(List<String> errors) {
        this.errors = errors;
        return this;
    }

    public AdResp<T> setMessage(String message) {
        this.message = message;
        return this;
    }
}
