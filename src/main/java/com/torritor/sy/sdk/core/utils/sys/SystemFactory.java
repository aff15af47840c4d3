package com.torritor.sy.sdk.core.utils.sys;

import android.app.Activity;

import java.io.File;

public interface SystemFactory {

    /**
     * Opens the system installer for the APK file.
     */
    void installApk(Activity activity, File apk);
}
