/*
 * Builds a String-to-String HashMap through chained put calls.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final Map<String, String> map = new HashMap<>();

        public Builder put(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own live map, so later puts on the same builder still change it. A
         * repeated key keeps its last value.
         */
        public Map<String, String> build() {
            return map;
        }
    }
}
