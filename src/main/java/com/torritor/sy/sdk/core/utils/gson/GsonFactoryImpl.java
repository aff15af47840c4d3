/*
 * Implements GsonFactory with one default Gson instance shared by all calls; Gson is thread-safe,
 * so concurrent callers need no locking.
 */
package com.torritor.sy.sdk.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonFactoryImpl implements GsonFactory {

    private final Gson gson = new Gson();

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T from(String json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }
}
