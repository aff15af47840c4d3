package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Full URLs of the H5 pages: WEB_SERVER joined with the suffixes of the host set, plus the links
 * the server hands over at run time (put / remove), which take the place of a suffix page.
 */
public class SyUrlConfig {

    private final ConfigFactory configFactory;
    private final UtilFactory utilFactory;
    private final Map<URLType, String> pages = new ConcurrentHashMap<>();
    private final Map<URLType, String> urls = new ConcurrentHashMap<>();
    private volatile String vipWindowUrl;

    public SyUrlConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        this.configFactory = configFactory;
        this.utilFactory = utilFactory;
        initConfig(configParams);
    }

    /**
     * Sets the pages that come from the suffixes (login, silent login, pay, anti-addiction, float
     * ball, VIP window) for the host set of configParams.
     */
    public void initConfig(ConfigParams configParams) {
        String webServer = configParams.getHost(ReqServer.WEB_SERVER);
        Map<WebUrlSuffix, String> suffix = configParams.getUrlSuffix();
        putJoined(URLType.LOGIN, webServer, suffix.get(WebUrlSuffix.LOGIN));
        putJoined(URLType.SILENT_LOGIN, webServer, suffix.get(WebUrlSuffix.SILENT_LOGIN));
        putJoined(URLType.PAY, webServer, suffix.get(WebUrlSuffix.PAY));
        putJoined(URLType.ANTI_ADDICTION, webServer, suffix.get(WebUrlSuffix.ANTI_ADDICTION));
        putJoined(URLType.FLOAT_BALL_FUN_URL, webServer, suffix.get(WebUrlSuffix.FLOAT_BALL_FUN));
        vipWindowUrl = join(webServer, suffix.get(WebUrlSuffix.VIP_WINDOW));
    }

    private void putJoined(URLType type, String webServer, String suffix) {
        String url = join(webServer, suffix);
        if (url != null) {
            pages.put(type, url);
        }
    }

    /**
     * "https://h/" + "/h5sdk/x" gives "https://h/h5sdk/x"; null when either part is missing.
     */
    static String join(String webServer, String suffix) {
        if (webServer == null || suffix == null) {
            return null;
        }
        if (webServer.endsWith("/") && suffix.startsWith("/")) {
            return webServer + suffix.substring(1);
        }
        if (!webServer.endsWith("/") && !suffix.startsWith("/")) {
            return webServer + "/" + suffix;
        }
        return webServer + suffix;
    }

    /**
     * The run-time link, else (none or empty) the suffix page; null when the page is not known
     */
    public String get(URLType type) {
        String url = urls.get(type);
        return url == null || url.isEmpty() ? pages.get(type) : url;
    }

    /**
     * A null url removes the run-time link.
     */
    public void put(URLType type, String url) {
        if (url == null) {
            urls.remove(type);
        } else {
            urls.put(type, url);
        }
    }

    public void remove(URLType type) {
        urls.remove(type);
    }

    public String vipWindowUrl() {
        return vipWindowUrl;
    }
}
