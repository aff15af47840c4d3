package com.torritor.sy.sdk.core.exception;

import java.util.Locale;

import okhttp3.Request;

import retrofit2.Call;

/**
 * A failed request, named by its method and URL, with the failure as its cause; handed to the
 * error event.
 */
public class SyReqErrorReportException extends Exception {

    public SyReqErrorReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SyReqErrorReportException make(Call<?> call, Throwable t) {
        Request request = call.request();
        String message = String.format(Locale.CHINA, "请求异常: [%s]%s %s",
                request.method(), request.url(), t == null ? null : t.getMessage());
        return new SyReqErrorReportException(message, t);
    }
}
