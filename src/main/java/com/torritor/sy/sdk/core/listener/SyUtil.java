package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * All utilities behind one face: SyGlobalUtils.syUtil() hands each call to the factory registered
 * for the interface that declares it.
 */
public interface SyUtil extends UtilFactory, WebRequestFactory, PermissionFactory, SyActivityUtilFactory,
        SystemFactory, BaseMessageFactory, GsonFactory, AsyncFactory {
}
