// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yuewan.sdkpubliclib.utils;

import org.json.JSONObject;

import java.util.Collections;

public class Util {

    /**
     * A message as callback data: {"msg": message}.
     */
    public static JSONObject jsonData(String message) {
        return new JSONObject(Collections.singletonMap("msg", message));
    }
}
