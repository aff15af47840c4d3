/*
 * Starts the system installer for a downloaded APK file, choosing by Android version how the file
 * is exposed to it.
 */
package com.torritor.sy.sdk.core.utils.sys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.io.File;

public class SystemFactoryImpl implements SystemFactory {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Appended to the package name: the authority of the FileProvider the manifest declares
     * (paths in {@code @xml/sy_file_paths}).
     */
    public static final String FILE_PROVIDER_SUFFIX = ".sy.fileprovider";

    private final UtilFactory utilFactory;

    public SystemFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer open in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7 a file URI passed to another app throws FileUriExposedException, so the
        // file goes through the FileProvider and the installer gets temporary read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        activity.startActivity(intent);
    }
}
