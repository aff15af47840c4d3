package com.torritor.android.lib.util.permission;

/**
 * Also told the permissions that were denied before and are not asked again without force.
 */
public interface RequestPermShowPopupCallback extends RequestPermissionCallback {

    void shouldShowRequestPermissionRationale(String[] perms);
}
