/*
 * Logs each reported error and uploads it as an exception report without blocking the caller. The
 * message is resolved first, then combined with app, device, network and SDK values and the stack
 * trace, and the request is enqueued. Upload results are only logged.
 */
package com.torritor.sy.sdk.core.fun;

import android.os.Build;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.yw.BuildConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the errors the SDK reports through event().throwErr(..), writes them to the log and
 * uploads the error report (SyExceptionReq) to the SY server.
 */
public class ErrorReportModule implements ErrorReportEvent {

    public static final String TAG = "sy-error";

    private final UtilFactory utilFactory;

    public ErrorReportModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void throwErr(Throwable throwable) {
        // Passes a null message, so the text comes from the throwable itself.
        throwErr(null, throwable);
    }

    @Override
    public void throwErr(String msg, Throwable throwable) {
        // Message order is the explicit msg, else the throwable's message, else empty;
        // String.valueOf turns a null message into "null", so throwErr(new IOException()) sends
        // "null" and throwErr(null, null) sends "".
        String message = msg != null ? msg : (throwable != null ? String.valueOf(throwable.getMessage()) : "");
        Log.e(TAG, "throwErr: " + message, throwable);
        // Values are read at the moment of the error; Log.getStackTraceString returns an empty
        // string for a null throwable, so the trace is empty then.
        SyExceptionReq req = new SyExceptionReq()
                .setAppKey(utilFactory.base().appKey())
                .setDeviceType(Build.MODEL)
                .setGameVersion(utilFactory.base().getAppVersionName())
                .setMavenVersion(BuildConfig.MAVEN_AAR_VERSION)
                .setMsg(message)
                .setNetwork(utilFactory.http().netWorkType())
                .setOp(utilFactory.http().getOperator())
                .setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setSdkVersion(utilFactory.base().getSdkVersion())
                .setTrace(Log.getStackTraceString(throwable));
        // A plain callback: a failed upload is only logged, never reported again.
        utilFactory.http().sy().exceptionReport(req).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP status, error codes included, arrives here rather than in onFailure and
                // is only logged.
                Log.d(TAG, "exceptionReport: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w(TAG, "exceptionReport failed", t);
            }
        });
    }
}
