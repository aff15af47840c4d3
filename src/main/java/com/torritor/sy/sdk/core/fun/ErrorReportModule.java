package com.torritor.sy.sdk.core.fun;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Receives the errors the SDK reports through event().throwErr(..) and writes them to the log.
 * The factory is kept for the upload of the error report (SyExceptionReq).
 */
public class ErrorReportModule implements ErrorReportEvent {

    public static final String TAG = "sy-error";

    private final UtilFactory utilFactory;

    public ErrorReportModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void throwErr(Throwable throwable) {
        throwErr(null, throwable);
    }

    @Override
    public void throwErr(String msg, Throwable throwable) {
        String message = msg != null ? msg : (throwable != null ? String.valueOf(throwable.getMessage()) : "");
        Log.e(TAG, "throwErr: " + message, throwable);
    }
}
