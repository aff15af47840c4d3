/*
 * Keeps one gift page URL in the config's web URL map under UPDATE_GIFT_URL and opens it in
 * ThirdApplicationContainerActivity. Saving an empty URL is ignored, so the stored URL survives.
 */
package com.torritor.sy.sdk.core.fun.force.gift;

import android.app.Activity;
import android.text.TextUtils;

import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

public class ForceGiftFunction implements SyForceGiftEvent {
    private final UtilFactory utilFactory;

    public ForceGiftFunction(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void forceGiftClearCache() {
        utilFactory.config().webUrl().remove(URLType.UPDATE_GIFT_URL);
    }

    public String forceGiftGetUrl() {
        return utilFactory.config().webUrl().get(URLType.UPDATE_GIFT_URL);
    }

    @Override
    public void forceGiftOpenPage(Activity activity) {
        String url = forceGiftGetUrl();
        // A null or empty URL, e.g. after forceGiftClearCache, means no page is opened.
        if(!TextUtils.isEmpty(url)){
            ThirdApplicationContainerActivity.load(activity,new LoadConfig(url));
        }
    }

    @Override
    public void forceGiftSaveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            utilFactory.config().webUrl().put(URLType.UPDATE_GIFT_URL, url);
        }
    }
}
