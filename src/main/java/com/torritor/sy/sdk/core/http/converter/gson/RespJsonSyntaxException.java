/*
 * An I/O-type exception that keeps the raw response text that failed JSON reading. It can also
 * carry a parsed SyResp, and when that is present the SyResp message replaces the exception's own.
 */
package com.torritor.sy.sdk.core.http.converter.gson;

import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.http.SyResp;

public class RespJsonSyntaxException extends SyHttpIoException {
    private final String responseBody;
    private SyResp<?> resp;

    public RespJsonSyntaxException(String responseBody, SyResp<?> resp) {
        this.responseBody = responseBody;
        this.resp = resp;
    }

    public RespJsonSyntaxException(Throwable e, String responseBody) {
        super(e);
        this.responseBody = responseBody;
        this.resp = null;
    }

    @Override
    public String getMessage() {
        // The SyResp comes from the first constructor or from setResp. With it, getMsg is the
        // message; without it, the message of the wrapped cause or the superclass applies.
        if (resp != null){
            return resp.getMsg();
        }
        return super.getMessage();
    }

    public SyResp<?> getResp() {
        return resp;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Attaching a SyResp after construction also changes what getMessage returns from then on.
     */
    public void setResp(SyResp<?> resp) {
        this.resp = resp;
    }
}
