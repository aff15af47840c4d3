// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not its code; only what this project calls, handing on to OkHttp.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry of the request builders; every request goes through one OkHttp client.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Built on first use, so it takes the JVM's proxy and trust settings as they are then.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
