// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not its code; only what this project calls, handing on to OkHttp.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Receives the response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
