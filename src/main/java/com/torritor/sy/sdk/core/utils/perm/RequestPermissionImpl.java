/*
 * Forwards each permission request to the one PermissionUtil this instance keeps, passing the
 * activity, force flag, permissions and callback through unchanged. How the request is made and
 * how the callback is answered are therefore left entirely to PermissionUtil.
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;

import com.torritor.android.lib.util.permission.PermissionUtil;
import com.torritor.android.lib.util.permission.RequestPermissionCallback;
import com.torritor.sy.sdk.core.factory.UtilFactory;

public class RequestPermissionImpl implements PermissionFactory {

    private final UtilFactory utilFactory;
    private final PermissionUtil permissionUtil = new PermissionUtil();

    public RequestPermissionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void reqPerm(Activity activity, boolean force, String[] permissions, RequestPermissionCallback callback) {
        permissionUtil.reqPerm(activity, force, permissions, callback);
    }
}
