// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.ywan.sdk.union.account;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    /**
     * The login result a game receives: {"uid", "user_name", "authorize_code", "ext1", "ext2"}.
     */
    public static JSONObject makeLoginResponse(String uid, String userName, String authorizeCode, String ext1, String ext2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", userName);
        map.put("authorize_code", authorizeCode);
        map.put("ext1", ext1);
        map.put("ext2", ext2);
        return new JSONObject(map);
    }
}
