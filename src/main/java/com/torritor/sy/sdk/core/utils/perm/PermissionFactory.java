package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;

import com.torritor.android.lib.util.permission.RequestPermissionCallback;

public interface PermissionFactory {

    /**
     * @param force    ask again for permissions the user denied before
     * @param callback granted when every permission is held
     */
    void reqPerm(Activity activity, boolean force, String[] permissions, RequestPermissionCallback callback);
}
