/*
 * Gives one accessor per utility concern (activities, async work, config, JSON, HTTP, permissions,
 * system). ErrorReportModule, for example, reads app and SDK values through base() and network
 * values and the report call through http().
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * The SDK's utilities, one factory per concern.
 */
public interface UtilFactory {

    SyActivityFactory activity();

    /**
     * null until the application init has run
     */
    Application application();

    AsyncFactory async();

    /**
     * ErrorReportModule reads the app key, app version name and SDK version from this.
     */
    BaseMessageFactory base();

    ConfigFactory config();

    GsonFactory gson();

    /**
     * Provides the network type, the operator and the sy() service that ErrorReportModule uses for
     * its upload.
     */
    WebRequestFactory http();

    MetaDataNameFactory metaDataName();

    PermissionFactory perm();

    SystemFactory system();

    /**
     * Starts clx from the given activity; the call returns nothing, so the outcome reaches the
     * caller only through the listener.
     */
    void startActivityForResult(Activity activity, Class<?> clx, OnSyActivityResultListener onSyActivityResultListener);
}
