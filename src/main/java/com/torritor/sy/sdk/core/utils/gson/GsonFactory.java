package com.torritor.sy.sdk.core.utils.gson;

import com.google.gson.JsonSyntaxException;

/**
 * Turns objects into JSON text and parses JSON text back into a given class.
 */
public interface GsonFactory {

    String toJson(Object object);

    <T> T from(String json, Class<T> cls) throws JsonSyntaxException;
}
