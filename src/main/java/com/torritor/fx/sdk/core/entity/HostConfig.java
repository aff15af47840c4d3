/*
 * Describes one server host read from a string map and defines how hosts sort. The constructor
 * takes host, name and a required integer sort value from fixed keys. compareTo orders by sort,
 * then by name, then by host.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.Map;
import java.util.Objects;

public class HostConfig implements Comparable<HostConfig> {

    private String host;
    private String name;
    private Integer sort;

    public HostConfig(Map<String, String> map) {
        this.host = map.get("FX_SERVER");
        this.name = map.get("CONFIG_NAME");
        // A missing sort key throws NullPointerException, and a non-numeric value throws
        // NumberFormatException, so construction fails instead of leaving sort unset.
        this.sort = Integer.parseInt(Objects.requireNonNull(map.get("sort")));
    }

    @Override
    public int compareTo(HostConfig config) {

        /*先按sort字段排序*/
        if (null != sort && null != config.sort) {
            return sort.compareTo(config.sort);
        }
        /*再按名称排序*/
        if (null != name && null != config.name) {
            return name.compareTo(config.name);
        }
        /*最后按host排序*/
        return host.compareTo(config.host);
    }

    public String getHost() {
        return host;
    }

    public HostConfig setHost(String host) {
        this.host = host;
        return this;
    }
}
