/*
 * Lets a debug build switch between named environments. configMap maps each environment name to
 * its parameters. The chosen name is saved in the "debug_config_sp_name" preferences under
 * "debug_config_sp_key". getConfig reads the saved name, or a default, and make turns a name into
 * a Config whose alias and sort come from that name's parameters. setConfig stores only names
 * present in configMap, and its log says the change applies after a restart.
 */
package com.torritor.sy.sdk.core.fun.debug.config;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SyDebugConfigImpl implements DebugConfig {

    public final static String TAG = "sy-debug-config";

    private final Map<String, Map<String, String>> configMap;
    private final UtilFactory utilFactory;
    private final String defaultConfig;

    public SyDebugConfigImpl(UtilFactory utilFactory, Map<String, Map<String, String>> configMap, String defaultConfig) {
        this.utilFactory = utilFactory;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }


    /**
     * Falls back to the name itself when the key is empty, the name has no entry, or the value is
     * empty. For example, "dev" with no "sort" parameter gets the sort "dev".
     */
    private String getDebugConfigParam(String config, String k) {
        if (TextUtils.isEmpty(k)) {
            return config;
        }
        Map<String, String> map = configMap.get(config);
        if (map == null) {
            return config;
        }
        String v = map.get(k);
        if (TextUtils.isEmpty(v)) {
            return config;
        }
        return v;
    }

    private Config make(String config) {
        return new Config().setConfig(config).setAliasName(getDebugConfigParam(config, "CONFIG_NAME")).setSort(getDebugConfigParam(config, "sort"));
    }

    @Override
    public Config getConfig() {
        return getConfig(defaultConfig);
    }

    @Override
    public Config getConfig(String def) {
        // The saved name is not checked against configMap. A name that has since been removed
        // still yields a Config whose alias and sort are the name.
        return make(utilFactory.activity().sp("debug_config_sp_name").getString("debug_config_sp_key", def));
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // Building a HashSet collapses Configs that are equal. The list is then ordered by
        // Config's own natural ordering.
        HashSet<Config> configs = ListUtil.mapToSet(configMap.keySet(), this::make);
        List<Config> result = new ArrayList<>(configs);
        Collections.sort(result);
        return result;
    }

    @Override
    public void setConfig(String config) {
        // An unknown name is logged and ignored, leaving the saved choice unchanged.
        if (!configMap.keySet().contains(config)) {
            Log.w(TAG, "setConfig: 不存在配置 " + config);
            return;
        }
        // apply() writes the preference asynchronously; the new name is only read by later
        // getConfig calls.
        utilFactory.activity().sp("debug_config_sp_name").edit().putString("debug_config_sp_key", config).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", config));
    }
}
