/*
 * Adapts a debug-config object from the sy SDK's listener package to the fx DebugConfig interface,
 * so fx code sees the sy SDK's environment choices. Each read turns sy Config values into new fx
 * Config objects, copying config, alias name and sort. setConfig writes straight through to the
 * wrapped object.
 */
package com.torritor.fx.platform.yw;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.List;

import com.torritor.sy.sdk.core.utils.ListUtil;

public class YwSDKDebugConfig implements DebugConfig {

    private final com.torritor.sy.sdk.core.listener.DebugConfig config;

    public YwSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig config) {
        this.config = config;
    }

    /**
     * A new mapper is built on each call. Fields of the sy Config other than config, alias name
     * and sort are not carried over.
     */
    private ListUtil.MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, DebugConfig.Config> configMapper() {
        return new ListUtil.MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, DebugConfig.Config>() {
            @Override
            public DebugConfig.Config map(com.torritor.sy.sdk.core.listener.DebugConfig.Config config) {
                return new DebugConfig.Config()
                        .setConfig(config.getConfig())
                        .setAliasName(config.getAliasName())
                        .setSort(config.getSort());
            }
        };
    }

    @Override
    public Config getConfig() {
        return configMapper().map(config.getConfig());
    }

    @Override
    public Config getConfig(String def) {
        return configMapper().map(config.getConfig(def));
    }

    @Override
    public List<Config> getDebugConfigSet() {
        return ListUtil.map(config.getDebugConfigSet(),configMapper());
    }

    @Override
    public String platformName() {
        // A fixed label that does not depend on the wrapped config.
        return "示例平台";
    }

    @Override
    public void setConfig(String config) {
        this.config.setConfig(config);
    }
}
