package com.torritor.fx.sdk.wx;

import java.util.HashMap;
import java.util.Map;

public final class BuildConfig {

    public static final String DEFAULT_CONFIG = "release";

    public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<String, Map<String, String>>() {{
        put("release", new HashMap<String, String>() {{
            put("CONFIG_NAME", "发行线上");
            put("sort", "1");
            put("FX_SERVER", "https://fx.sdk-three.example/");
        }});
        put("test", new HashMap<String, String>() {{
            put("CONFIG_NAME", "发行测试");
            put("sort", "2");
            put("FX_SERVER", "http://fxtest.sdk-test.example/");
        }});
    }};

    public static final Map<String, String> HOST_CONFIG = DEBUG_HOST_CONFIG_MAP.get(DEFAULT_CONFIG);
}
