package com.torritor.sy.sdk.core.plugin.ad;

/**
 * Rewarded-ad plug-in: {@code com.torritor.sy.sdk.plugin.ad.StimulateAdPluginSingle}.
 *
 * @see StimulateAd
 */
public interface StimulateAdPlugin {
}
