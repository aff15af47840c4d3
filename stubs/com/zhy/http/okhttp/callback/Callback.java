// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not its code; only what this project calls, handing on to OkHttp.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a response into T (on OkHttp's thread) and receives the outcome (on the main thread).
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
