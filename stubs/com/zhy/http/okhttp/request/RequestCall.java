// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not its code; only what this project calls, handing on to OkHttp.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the request on OkHttp's threads and hands the outcome to the callback on the main thread.
 * Only a 2xx answer is a response; anything else goes to onError. The request id is always 0.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
