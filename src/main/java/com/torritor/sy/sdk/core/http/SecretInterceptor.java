/*
 * OkHttp interceptor that encrypts request bodies and decrypts replies for calls that carry the
 * header encrypt-version: v1. The request body is encrypted with a key derived from the current
 * time and sent as JSON {data:"..."}, with a timestamp header holding that time. A reply that is
 * also marked v1 and has a JSON content type gets its msg Base64-decoded and its content decrypted
 * with the same key, then is rebuilt as plain JSON. Requests without the header, or with no body,
 * pass through unchanged.
 */
package com.torritor.sy.sdk.core.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.utils.Safe;
import com.torritor.sy.sdk.core.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.spec.IvParameterSpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class SecretInterceptor implements Interceptor {

    public static final String TAG = "sy-http-secret";
    /**
     * One IV constant is shared by both directions.
     */
    public static final IvParameterSpec DEFAULT_IV = Safe.aes().defaultIv();

    /**
     * Reverses encode: decodes the Base64 text, computes the key from appKey with the SHA_256
     * calculation, then runs the AES decrypt; a null result gives an empty string.
     */
    private String decrypt(String data, String appKey) {
        byte[] bytes = Utils.Base64.decode(data);
        byte[] keys = Safe.calculateToByte(appKey, Safe.Type.SHA_256);
        byte[] decode = Safe.aes().decrypt(bytes, keys, DEFAULT_IV);
        if (decode == null)
            return "";
        return new String(decode, StandardCharsets.UTF_8);
    }

    private String encode(byte[] data, String appKey) {
        // The key must be derived the same way as in decrypt, so a reply can be read with the same
        // appKey.
        byte[] keys = Safe.calculateToByte(appKey, Safe.Type.SHA_256);
        byte[] encode = Safe.aes().encode(data, keys, DEFAULT_IV);
        if (encode == null) return "";
        return new String(Utils.Base64.encode(encode), StandardCharsets.UTF_8);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String encryptVersion = request.header("encrypt-version");
        // The header value must equal v1 exactly, so V1 or v2 skips encryption.
        if (!TextUtils.isEmpty(encryptVersion) && "v1".equals(encryptVersion)) {
            // 加密处理，以当前时间戳作为密钥来源
            String appKey = "" + System.currentTimeMillis();
            RequestBody body = request.body();
            if (body != null) {
                // Copies the body bytes out through an okio Buffer so they can be encrypted.
                Buffer sink = new Buffer();
                body.writeTo(sink);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                sink.copyTo(outputStream);
                byte[] data = outputStream.toByteArray();
                outputStream.close();
                // Line breaks in the Base64 output are removed so the value fits in one JSON
                // string.
                String json = String.format("{data:\"%s\"}", encode(data, appKey).replace("\n", "").trim());
                request = request.newBuilder().method(request.method(), RequestBody.create(json.getBytes(StandardCharsets.UTF_8), MediaType.get("application/json; charset=UTF-8"))).addHeader("timestamp", appKey).build();
                Response response = chain.proceed(request);
                // Replies without the v1 marker are returned as they came.
                if ("v1".equals(response.header("encrypt-version"))) {
                    // 解密处理
                    ResponseBody responseBody = response.body();
                    // The content type must be exactly application/json as a string, so a type
                    // with a charset parameter is not decrypted.
                    if (responseBody != null && "application/json".equals(responseBody.contentType().toString())) {
                        // string() consumes the body, which is why the response is rebuilt below
                        // with a new body.
                        String text = responseBody.string();
                        SyResp<String> syResp = Utils.gson.fromJson(text, new TypeToken<SyResp<String>>() {
                        }.getType());
                        String content = syResp.getContent();
                        String msg = syResp.getMsg();
                        // msg is always Base64-decoded here, using the platform default charset.
                        syResp.setMsg(new String(Utils.Base64.decode(msg)));
                        if (content != null) {
                            content = decrypt(content, appKey);
                            syResp.setContent(content);
                        }
                        // content is inserted raw, so the decrypted text must itself be JSON; msg
                        // goes through Gson so it ends up quoted.
                        String format = String.format(Locale.CHINA, "{\"ret\":%d,\"msg\":%s,\"content\":%s}", syResp.getRet(), Utils.gson.toJson(syResp.getMsg()), syResp.getContent());
                        response = response.newBuilder()
                                .body(ResponseBody.create(format, responseBody.contentType()))
                                .build();
                    }
                }
                return response;
            }
        }
        // Reached for requests without the v1 marker and for v1 requests without a body.
        return chain.proceed(request);
    }
}
