package com.torritor.android.lib.util.permission;

/**
 * Result of PermissionUtil.reqPerm. Public methods annotated with {@link RequestPerm} on the
 * implementing class are invoked as well.
 */
public interface RequestPermissionCallback {

    void callback(boolean granted);
}
