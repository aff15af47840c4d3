/*
 * Holds the debug flag, the hosts keyed by ReqServer and the H5 suffix map; SyUrlConfig reads the
 * WEB_SERVER host and the suffixes from here.
 */
package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

/**
 * The host set and the H5 page suffixes chosen at start.
 */
public class ConfigParams {
    private final boolean debug;
    private final Map<ReqServer, String> hosts;
    private final Map<WebUrlSuffix, String> urlSuffix;

    public ConfigParams(boolean debug, Map<ReqServer, String> hosts, Map<WebUrlSuffix, String> urlSuffix) {
        this.debug = debug;
        this.hosts = hosts;
        this.urlSuffix = urlSuffix;
    }

    public boolean isDebug() {
        return debug;
    }

    public Map<ReqServer, String> getHosts() {
        return hosts;
    }

    /**
     * Looks up one server in the host map given at construction: null when that server has no
     * entry, and a NullPointerException if the map itself was null.
     */
    public String getHost(ReqServer server) {
        return hosts.get(server);
    }

    public Map<WebUrlSuffix, String> getUrlSuffix() {
        return urlSuffix;
    }

    @Override
    public String toString() {
        return "ConfigParams{" +
                "debug=" + debug +
                ", hosts=" + hosts +
                ", urlSuffix=" + urlSuffix +
                '}';
    }
}
