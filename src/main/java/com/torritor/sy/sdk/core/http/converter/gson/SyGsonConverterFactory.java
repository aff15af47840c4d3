/*
 * Converts Retrofit bodies with one shared Gson instance. Requests are serialized to UTF-8 JSON.
 * Replies are read fully into a string and then parsed to the declared type. When parsing fails,
 * syntaxException parses the same text again as a SyResp whose data is left as a raw JsonElement.
 * That way the ret and msg fields can still reach the caller inside the thrown exception.
 */
package com.torritor.sy.sdk.core.http.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.http.SyResp;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson bodies for Retrofit; a reply that does not fit its type fails with
 * {@link RespJsonSyntaxException}, which keeps the reply text (and the {ret, msg} wrapper when
 * that much could be read).
 */
public class SyGsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    /**
     * Because data is untyped, the wrapper still parses when data has the wrong shape, for example
     * an object where the declared type expects a list.
     */
    private static final Type WRAPPER = new TypeToken<SyResp<JsonElement>>() {
    }.getType();

    private final Gson gson;

    private SyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static SyGsonConverterFactory create(Gson gson) {
        return new SyGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            String text;
            try {
                // The body is read in full and closed before parsing, so the text is still
                // available for the exception. The finally block closes it even when reading
                // fails.
                text = body.string();
            } finally {
                body.close();
            }
            try {
                return gson.fromJson(text, type);
            } catch (JsonParseException e) {
                throw syntaxException(e, text);
            }
        };
    }

    private IOException syntaxException(JsonParseException e, String text) {
        SyResp<?> resp = null;
        try {
            // An empty reply or a JSON null parses to null here, which also falls back to the
            // text-only exception.
            resp = gson.fromJson(text, WRAPPER);
        } catch (JsonParseException ignored) {
            // not even the wrapper fits
        }
        if (resp == null) {
            return new RespJsonSyntaxException(e, text);
        }
        RespJsonSyntaxException exception = new RespJsonSyntaxException(text, resp);
        // Keeps the original parse error as the cause of the wrapper-carrying exception.
        exception.initCause(e);
        return exception;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializes with the declared parameter type rather than the runtime class, so generic
        // fields follow the method signature.
        return value -> RequestBody.create(gson.toJson(value, type).getBytes(StandardCharsets.UTF_8), JSON);
    }
}
