/*
 * Declares a source of selectable debug configurations, each held in the sortable Config type that
 * pairs a display alias with a config value.
 */
package com.torritor.sy.sdk.core.listener;

import java.util.List;

public interface DebugConfig {

  List<Config> getDebugConfigSet();

  Config getConfig();

  Config getConfig(String def);

  void setConfig(String config);

  class Config implements Comparable<Config> {

    private String aliasName;
    private String config;
    private String sort;

    /**
     * Orders by sort when this entry has one, otherwise by config, so entries without a sort key
     * fall back to alphabetical config order.
     */
    @Override
    public int compareTo(Config o) {
      if (this.sort != null) {
        return this.sort.compareTo(o.sort);
      } else {
        return this.config.compareTo(o.config);
      }
    }

    public String getAliasName() {
      return aliasName;
    }

    public String getConfig() {
      return config;
    }

    public String getSort() {
      return sort;
    }

    public Config setAliasName(String aliasName) {
      this.aliasName = aliasName;
      return this;
    }

    public Config setConfig(String config) {
      this.config = config;
      return this;
    }

    public Config setSort(String sort) {
      this.sort = sort;
      return this;
    }

    /**
     * %S upper-cases the alias, so alias "dev" with config "a" prints "DEV(a)", and a null alias
     * prints "NULL(a)".
     */
    @Override
    public String toString() {
      return String.format("%S(%s)", aliasName, config);
    }
  }

}
