/*
 * Base SDK factory that builds one instance of each helper factory as a final field and registers
 * them by interface in the SyGlobalUtils registry. It also exposes them through the UtilFactory
 * accessors. Subclasses supply configParams(), and init(Application) must then be called to store
 * the application and initialise the HTTP, base message and config factories. Field initialisers
 * run before the constructor body and before any subclass constructor, so configParams() is first
 * called while subclass fields are still unset.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.config.meta.DefaultMetaDataNameFactoryImpl;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactoryImpl;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.perm.RequestPermissionImpl;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactoryImpl;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactoryImpl;

public abstract class AbstractSDKFactory implements UtilFactory {
    private static final DefaultMetaDataNameFactoryImpl DEFAULT_META_DATA_NAME_FACTORY = new DefaultMetaDataNameFactoryImpl();

    public final GsonFactory gsonFactory = new GsonFactoryImpl();
    /**
     * Each helper receives this while construction is still under way. Fields declared further
     * down are still null at that moment, so a helper must not use them from its own constructor.
     */
    public final BaseMessageFactory baseMessageFactory = BaseMessageFactoryImpl.make(this);
    public final PermissionFactory permissionFactory = new RequestPermissionImpl(this);
    public final SystemFactory systemFactory = new SystemFactoryImpl(this);
    public final SyActivityFactory syActivityFactory = new SyActivityFactory(this);
    public final AsyncFactory asyncFactory = new AsyncFactoryImpl(this);
    /**
     * configParams() is called here, on the next line, in the constructor and again in init. An
     * implementation should return equivalent values each time, because these factories keep the
     * values from construction and get the later ones at init.
     */
    public final WebRequestFactory webRequestFactory = new WebRequestFactoryImpl(this, configParams());
    public final ConfigFactory configFactory = new ConfigFactory(this, configParams());

    protected final InitRegister initRegister = new InitRegister(this);

    public AbstractSDKFactory() {
        // Registered under UtilFactory first, before the helper registrations that follow.
        SyGlobalUtils.instance().registerUtil(UtilFactory.class, this);
        // The return value is discarded, so this call matters only for whatever the subclass does
        // inside configParams().
        configParams();

        SyGlobalUtils.instance().registerUtil(WebRequestFactory.class, webRequestFactory);
        SyGlobalUtils.instance().registerUtil(PermissionFactory.class, permissionFactory);
        SyGlobalUtils.instance().registerUtil(SyActivityUtilFactory.class, syActivityFactory);
        SyGlobalUtils.instance().registerUtil(SystemFactory.class, systemFactory);
        SyGlobalUtils.instance().registerUtil(BaseMessageFactory.class, baseMessageFactory);
        SyGlobalUtils.instance().registerUtil(GsonFactory.class, gsonFactory);
        SyGlobalUtils.instance().registerUtil(AsyncFactory.class, asyncFactory);
        SyGlobalUtils.instance().setInitRegister(initRegister);

        // The ChannelMessage singleton keeps one factory, so the most recently constructed factory
        // replaces any earlier one.
        ChannelMessage.instance().setUtilFactory(this);
    }

    protected void init(Application application) {
        // The application is stored first, so application() already returns it while the three
        // factories below initialise.
        SyGlobalUtils.instance().setApplication(application);
        ConfigParams configParams = configParams();

        webRequestFactory.init(application, configParams);
        base().init(application);
        configFactory.init(application, configParams);
    }

    protected abstract ConfigParams configParams();

    @Override
    public SyActivityFactory activity() {
        return syActivityFactory;
    }

    @Override
    public Application application() {
        // Read from the global registry rather than a field, so it reflects whatever init last
        // stored.
        return SyGlobalUtils.instance().getApplication();
    }

    @Override
    public AsyncFactory async() {
        return asyncFactory;
    }

    @Override
    public BaseMessageFactory base() {
        return baseMessageFactory;
    }

    @Override
    public ConfigFactory config() {
        return configFactory;
    }

    @Override
    public GsonFactory gson() {
        return gsonFactory;
    }

    @Override
    public WebRequestFactory http() {
        return webRequestFactory;
    }

    @Override
    public MetaDataNameFactory metaDataName() {
        // A single static default is shared by all factory instances.
        return DEFAULT_META_DATA_NAME_FACTORY;
    }

    @Override
    public PermissionFactory perm() {
        return permissionFactory;
    }

    @Override
    public void startActivityForResult(Activity activity, Class<?> clx, OnSyActivityResultListener onSyActivityResultListener) {
        ActUtil.startActivityForResult(activity, clx, onSyActivityResultListener);
    }

    @Override
    public SystemFactory system() {
        return systemFactory;
    }

}
