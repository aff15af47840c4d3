/*
 * Base Retrofit callback that moves each asynchronous result onto the main handler, screens out
 * token-expiry replies and reports failures. A subclass implements onResponse(T) and receives only
 * the body. Successful HTTP replies pass the token check first. Non-2xx replies, exceptions thrown
 * by the subclass and network errors all go to onFailure, which reports the error through the SDK
 * event hub and logs it by kind. An optional RegisterEventFinish is notified after a handled
 * success or on a failure. execute runs a call synchronously on the caller's thread but feeds the
 * same two methods.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.exception.SyReqErrorReportException;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {

    private static final String TAG = "sy-http";
    protected final SyHandler MAIN_HANDLER = WebRequestFactoryImpl.MAIN_HANDLER;
    /**
     * Both names point to the same handler instance.
     */
    protected final SyHandler HANDLER = MAIN_HANDLER;
    private InitRegister.RegisterEventFinish eventRegister;

    public EntityCallback() {
    }

    public EntityCallback(InitRegister.RegisterEventFinish registerEventFinish) {
        this.eventRegister = registerEventFinish;
    }

    /**
     * Blocks the current thread. Only status 200 is passed to onResponse, so a 204 goes to
     * onFailure, while the asynchronous path accepts any 2xx.
     */
    public static <T> void execute(Call<T> call, EntityCallback<T> callback) {
        try {
            Response<T> response = call.execute();
            if (HttpURLConnection.HTTP_OK == response.code()) {
                callback.onResponse(call, response);
            } else {
                callback.onFailure(call, new SyHttpIoException(String.format(Locale.CHINA, "code:%d msg:%s", response.code(), response.message())));
            }
        } catch (IOException e) {
            // IO errors go to onFailure as well, but other runtime exceptions propagate to the
            // caller.
            callback.onFailure(call, e);
        }
    }


    /**
     * token验证拦截处理
     *
     * @param call 请求
     * @param t    返回结果实体
     * @return true则已被拦截处理
     */
    private boolean tokenStatusCheck(Call<T> call, T t) {
        if (t instanceof SyResp) {
            SyResp<?> resp = (SyResp<?>) t;
            // A ret of 501 through 504 means the token is no longer valid; 505 or a null ret
            // passes through to the subclass.
            Integer ret = resp.getRet();
            // token验证 ret 501-504
            if (ret != null && ret > 500 && ret < 505) {
                // Logs the user out, fails the request and shows a toast on the UI thread;
                // returning true stops the subclass onResponse from running.
                SyGlobalUtils.event().logout(false, true);
                onFailure(call, new SyException("token 异常，需要重新登录 " + resp.getMsg()));
                SyHandler.getUi().post(() -> {
                    try {
                        Toast.makeText(SyGlobalUtils.syUtil().application(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The work is posted to the main handler, so a subclass that overrides onFailure and calls
        // super has this part run later rather than at once.
        MAIN_HANDLER.post(() -> {
            // The register listener is told first, so an error in the reporting or logging below
            // cannot keep it waiting.
            if (eventRegister != null) {
                try {
                    eventRegister.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reporting errors are swallowed so that logging still happens.
            try {
                SyReqErrorReportException e = SyReqErrorReportException.make(call, t);
                SyGlobalUtils.event().throwErr(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The log line depends on the kind of error: a raw HttpException, an unparsable body
            // (logged with its text), the wrapped HttpException built in onResponse, or anything
            // else (logged with method and URL).
            if (t instanceof HttpException) {
                Response<?> response = ((HttpException) t).response();
                String msg = response != null ? "http异常:[" + response.code() + "]" + call.request().url() : "http异常:";
                Log.e(TAG, msg, t);
            } else if (t instanceof RespJsonSyntaxException) {
                String msg = "格式转换异常：\nurl:" + call.request().url();
                Log.e(TAG, msg + "\nresult body:" + ((RespJsonSyntaxException) t).getResponseBody(), t);
            } else if (t instanceof SyHttpIoException && t.getCause() instanceof HttpException) {
                HttpException e = (HttpException) t.getCause();
                Response<?> response = e.response();
                Request request = call.request();
                try {
                    Log.e(TAG, String.format(Locale.CHINA, "请求异常: [%s/%d]%s %s", request.method(), response.code(), request.url(), t.getMessage()), t);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                Request request = call.request();
                Log.e(TAG, String.format("请求异常: [%s]%s %s", request.method(), request.url(), t.getMessage()), t);
            }
        });
    }

    /**
     * Receives the parsed body, which may be null; any exception thrown here is sent to onFailure.
     */
    public abstract void onResponse(T resp) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        HttpUrl url = call.request().url();
        // The URL string labels the posted task.
        MAIN_HANDLER.post("请求链接：" + url.toString(), () -> {
            if (response.isSuccessful()) {
                try {
                    T body = response.body();
                    // The token check runs before the subclass sees the body.
                    if (tokenStatusCheck(call, body)) {
                        return;
                    }
                    onResponse(body);
                    // Notified only after onResponse returns normally; when onResponse throws,
                    // onFailure does the notifying instead.
                    if (eventRegister != null) {
                        try {
                            eventRegister.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    onFailure(call, e);
                }
            } else {
                // Non-2xx replies are wrapped so that onFailure can log the method, status and
                // URL.
                onFailure(call, new SyHttpIoException(new HttpException(response)));
            }
        });
    }
}
