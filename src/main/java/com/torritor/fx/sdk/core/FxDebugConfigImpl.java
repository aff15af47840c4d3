/*
 * Keeps the selected environment name in a private SharedPreferences file and describes
 * environments using a map from name to parameters. getConfig reads the stored name, or a default
 * when none is stored, and make attaches the alias and sort values taken from the map. setConfig
 * stores a new name; its log says it takes effect after a restart, which matches initApplication
 * reading it only once.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.torritor.sy.sdk.core.utils.ListUtil;

public class FxDebugConfigImpl implements DebugConfig {

    private final String defaultConfig;

    private final Map<String, Map<String, String>> configMap;

    private Context context;

    public static final String DEBUG_CONFIG_SP_NAME = "jh-debug-config";
    public static final String DEBUG_CONFIG_SP_KEY = "jh-debug-config-key";

    public static final String TAG = DEBUG_CONFIG_SP_NAME;

    public FxDebugConfigImpl(Context context, Map<String, Map<String, String>> configMap, String defaultConfig) {
        this.context = context;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }

    /**
     * Returns the parameter value, or the config name itself when the key is empty, the config is
     * not in the map, or the value is empty. For example, config "dev" with no "sort" entry gets
     * the sort "dev".
     */
    private  String getDebugConfigParam(String config, String key) {
        if (TextUtils.isEmpty(key)) {
            return config;
        }
        Map<String, String> params = this.configMap.get(config);
        if (params == null) {
            return config;
        }
        String value = params.get(key);
        return TextUtils.isEmpty(value) ? config : value;
    }

    private Config make(String config) {
        return new Config()
                .setConfig(config)
                .setAliasName(getDebugConfigParam(config, "CONFIG_NAME"))
                .setSort(getDebugConfigParam(config, "sort"));
    }

    private SharedPreferences sp() {
        return this.context.getSharedPreferences(DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Config getConfig() {
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, defaultConfig));
    }

    @Override
    public Config getConfig(String def) {
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, def));
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // Builds one Config per map key. The set drops entries that Config's equals treats as the
        // same, and the order comes from Config's compareTo.
        HashSet<Config> configs = ListUtil.mapToSet(this.configMap.keySet(), this::make);
        ArrayList<Config> configList = new ArrayList<>(configs);
        Collections.sort(configList);
        return configList;
    }

    @Override
    public String platformName() {
        return "发行项目";
    }

    @Override
    public void setConfig(String config) {
        // apply() writes asynchronously, and the value is read again on the next getConfig.
        sp().edit().putString(DEBUG_CONFIG_SP_KEY, config).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", config));
    }
}
