/*
 * Gives the SDK application-level helpers that rest on the Application returned by the
 * UtilFactory. These cover preference files, dimension conversion, manifest meta-data, screen
 * checks, package and asset lookup, saving a bitmap to the shared Pictures collection, hiding the
 * navigation bar and ending the process. Most methods fetch the Application again through
 * context() on each call, so the factory holds no state beyond the UtilFactory. The three putSp
 * overloads all write into the one file named by GLOBAL_SP_NAME.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SyActivityFactory implements SyActivityUtilFactory {

    public static final String TAG = "sy-activity-util";
    /**
     * This is the file behind globalSP and every putSp overload, so code that reads these keys
     * elsewhere must open this same name.
     */
    public static final String GLOBAL_SP_NAME = "sy_global_sp";

    private final UtilFactory utilFactory;

    public SyActivityFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * The Application is fetched on every call rather than kept in a field.
     */
    private Context context() {
        return utilFactory.application();
    }

    @Override
    public SharedPreferences sp(String name) {
        // MODE_PRIVATE keeps the file readable only by this application.
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences globalSP() {
        return sp(GLOBAL_SP_NAME);
    }

    @Override
    public void putSp(String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the value but a process kill before the write can lose it.
        globalSP().edit().putInt(key, value).apply();
    }

    @Override
    public void putSp(String key, boolean value) {
        globalSP().edit().putBoolean(key, value).apply();
    }

    @Override
    public void putSp(String key, String value) {
        globalSP().edit().putString(key, value).apply();
    }

    @Override
    public float dp2px(float dp) {
        // The value is scaled by the display density: with density 2.0, dp2px(16) returns 32f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context().getResources().getDisplayMetrics());
    }

    @Override
    public float dimension(int resId) {
        return context().getResources().getDimension(resId);
    }

    @Override
    public String getMetaData(String key) {
        return getMetaData(key, null);
    }

    /**
     * A numeric meta-data value arrives as a number and is given as its text.
     */
    @SuppressWarnings("deprecation")
    @Override
    public String getMetaData(String key, String def) {
        try {
            Context context = context();
            // Without GET_META_DATA the returned info carries no meta-data bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all leaves the bundle null, which is handled like a
            // missing key and yields def.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    @Override
    public boolean isPad() {
        // Only the size bits of screenLayout are kept, so LARGE and XLARGE count as a pad, while
        // SMALL, NORMAL and UNDEFINED (0) do not.
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean checkApplicationIsInstall(String packageName) {
        try {
            // Flags 0 is enough because only whether the lookup throws matters.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public InputStream getAssetsInputStream(String fileName) throws IOException {
        // The caller owns the returned stream and must close it; a missing asset raises an
        // IOException.
        return context().getAssets().open(fileName);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean downloadForPhoto(Bitmap bitmap, String fileName) {
        ContentResolver resolver = context().getContentResolver();
        // Before Android 10 the older insertImage call writes the bitmap itself and signals
        // success by returning a non-null URI string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.insertImage(resolver, bitmap, fileName, null) != null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The RELATIVE_PATH column exists only from Android 10, which the version check above
        // ensures.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // insert returns null when the provider refuses the row, and then nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality argument 100 has no effect; a null stream or a
            // failed compress gives false.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "downloadForPhoto: " + fileName, e);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void miuiBottomBarMake(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bar briefly before it hides again, and the LAYOUT
        // flags keep the content laid out as if the bar were already hidden, so it does not jump.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void exitApp(Context context) {
        // A context that is not an Activity falls back to SyGlobalUtils' getInitMainActivity(); if
        // both are missing, no activity is finished before the kill.
        Activity activity = context instanceof Activity ? (Activity) context : SyGlobalUtils.instance().getInitMainActivity();
        if (activity != null) {
            // finishAffinity closes this activity and every activity below it in the same task
            // that shares its affinity.
            activity.finishAffinity();
        }
        // The kill runs in both branches, so callers cannot rely on any code after exitApp
        // running.
        Process.killProcess(Process.myPid());
    }
}
