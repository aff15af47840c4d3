/*
 * Base Retrofit callback that moves both outcomes onto the main thread: a successful HTTP response
 * has its body handed to the subclass's onResponse(call, body), while a non-2xx status, an
 * exception from the subclass or a transport failure ends in onFailure, which only logs by
 * exception type.
 */
package com.torritor.fx.sdk.core.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "fx-resp";

    /**
     * Each instance binds its own Handler to the main looper; subclasses may post to it as well.
     */
    protected final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always false, so every successful body reaches the subclass.
     */
    private boolean tokenStatusCheck(Call<T> call, T body) {
        return false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        MAIN_HANDLER.post(() -> {
            if (t instanceof HttpException) {
                Response<?> response = ((HttpException) t).response();
                Log.e(TAG, response != null ? "http异常:[" + response.code() + "]" + call.request().url() : "http异常:", t);
            } else if (t instanceof RespJsonSyntaxException) {
                String message = "格式转换异常：\nurl:" + call.request().url() + "\n" + new Gson().toJson(call.request().body());
                Log.e(TAG, message + "\nresult body:" + ((RespJsonSyntaxException) t).getResponseBody(), t);
            } else {
                Log.e(TAG, "请求异常", t);
            }
        });
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        MAIN_HANDLER.post(() -> {
            if (response.isSuccessful()) {
                try {
                    T body = response.body();
                    if (tokenStatusCheck(call, body)) {
                        return;
                    }
                    onResponse(call, body);
                } catch (Throwable throwable) {
                    // Any exception from the subclass, checked ones included, is logged through
                    // onFailure instead of reaching Retrofit; onFailure posts again, so the log
                    // runs in a later main-thread message.
                    onFailure(call, throwable);
                }

            } else {
                // A status such as 404 is wrapped in HttpException so onFailure can log its code
                // and URL.
                onFailure(call, new HttpException(response));
            }
        });
    }

    public abstract void onResponse(Call<T> call, T body) throws Exception;
}
