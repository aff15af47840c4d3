/*
 * Holds in-memory state that decides whether the float ball should show an activity icon: a show
 * flag, an icon URL and a click flag. isChangeIcon is true only when show is set, the URL is
 * non-empty and no click has been recorded since the last clearStatus. Setting a non-empty URL
 * also asks SyIMG to download and cache the image ahead of use.
 */
package com.torritor.sy.sdk.core.fun.floatball.active;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.factory.UtilFactory;

public class ActiveConfig {

    @NonNull
    private final UtilFactory utilFactory;

    public ActiveConfig(@NonNull UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private volatile boolean show;

    /**
     * Set by setOnclick and reset only by clearStatus; while true, isChangeIcon returns false even
     * if show and the URL are set.
     */
    private volatile boolean click = false;

    private String iconUrl;

    public static final String TAG = "sy-float-config-active";

    public static final String SP_NAME = "sy-float-config-active-sp-name";

    public static final String CLICK_ACTIVE = "float-config-active-click-";

    public static final String ICON_URL = "float-icon-url";

    private SharedPreferences sp() {
        return utilFactory.activity().sp(SP_NAME);
    }

    public void clearStatus() {
        click = false;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isChangeIcon() {
        if (!show) {
            return false;
        }

        if (TextUtils.isEmpty(iconUrl)) {
            Log.w(TAG, "isChangeIcon: Icon 链接为空");
            return false;
        }

        return !isClick();
    }

    public boolean isClick() {
        return click;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;

        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        SyIMG.get().downloadCache(iconUrl);
    }

    public void setOnclick() {
        click = true;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
