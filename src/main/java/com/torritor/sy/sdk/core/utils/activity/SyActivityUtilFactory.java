package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Application, screen and preference helpers.
 */
public interface SyActivityUtilFactory {

    SharedPreferences sp(String name);

    /**
     * The SDK's own preference file, which {@link #putSp} writes.
     */
    SharedPreferences globalSP();

    void putSp(String key, int value);

    void putSp(String key, boolean value);

    void putSp(String key, String value);

    float dp2px(float dp);

    /**
     * @param resId a dimension resource
     * @return its value in pixels
     */
    float dimension(int resId);

    /**
     * The application's meta-data value as text, or null when absent.
     */
    String getMetaData(String key);

    String getMetaData(String key, String def);

    boolean isPad();

    boolean isLandscape(Activity activity);

    boolean checkApplicationIsInstall(String packageName);

    InputStream getAssetsInputStream(String fileName) throws IOException;

    /**
     * Saves the picture to the device's Pictures collection.
     *
     * @return whether it was written
     */
    boolean downloadForPhoto(Bitmap bitmap, String fileName);

    /**
     * Hides the navigation (bottom) bar of the activity in sticky immersive mode.
     */
    void miuiBottomBarMake(Activity activity);

    /**
     * Finishes the activities of the task and ends the process.
     */
    void exitApp(Context context);
}
