package com.torritor.sy.sdk.core.plugin.am;

/**
 * The platform a build runs on, chosen by the meta-data {@code SY_SDK_STATUS}.
 */
public enum AppMarketType {
    /**
     * SY's own platform (status 1).
     */
    SY(1, ""),
    /**
     * Tencent YingYongBao (YSDK).
     */
    YYB(2, "platform=yyb"),
    /**
     * Any other app market.
     */
    OTHER(-1, "");

    private final int sdkStatus;
    private final String urlParam;

    AppMarketType(int sdkStatus, String urlParam) {
        this.sdkStatus = sdkStatus;
        this.urlParam = urlParam;
    }

    /**
     * @param sdkStatus the value of {@code SY_SDK_STATUS}
     * @return the matching type, {@link #OTHER} when none matches
     */
    public static AppMarketType select(int sdkStatus) {
        for (AppMarketType type : values()) {
            if (type.sdkStatus == sdkStatus) {
                return type;
            }
        }
        return OTHER;
    }

    /**
     * URL parameters the web pages get for this platform.
     */
    public String getUrlParam() {
        return urlParam;
    }
}
