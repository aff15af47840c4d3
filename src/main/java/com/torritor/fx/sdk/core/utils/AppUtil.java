/*
 * Static helpers for the SDK core: reading manifest meta-data, getting a device id from the OAID
 * library with ANDROID_ID as fallback, MD5 and JSON text, building Retrofit clients, finding a
 * local IPv4 address and ending the app. One shared Gson serves both toJson and the Retrofit
 * converter, so JSON written directly and JSON sent through HTTP calls follow the same rules.
 * Apart from that Gson, the methods keep no state and can be called in any order.
 */
package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torritor.android.util.lib.web.cache.Utils;
import com.torritor.fx.sdk.core.FxGlobalUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import site.melradex.yw.utils.mdid2.Device2;

public final class AppUtil {

    private static final Gson GSON = new Gson();

    private AppUtil() {
    }

    /**
     * The application's meta-data value as text (a numeric value arrives as a number), or def when
     * it is absent.
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest without any meta-data yields a null bundle, and a null key is not looked
            // up; both cases end in def.
            Object value = metaData == null || key == null ? null : metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    /**
     * Calls back once with the device id: the OAID when the OAID library gives one, else the
     * ANDROID_ID.
     */
    public static void getDeviceId(Context context, Device2.OnOaidCallback callback) {
        // The flag lets only the first reply to reach the caller, whichever of the success, error
        // and -2 paths produces it; later replies are dropped.
        AtomicBoolean called = new AtomicBoolean();
        Device2.OnOaidCallback once = id -> {
            if (called.compareAndSet(false, true)) {
                callback.invoke(id);
            }
        };
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the empty string, and an empty or null OAID is also replaced
        // by this value, so neither path hands null to the caller.
        String fallback = androidId == null ? "" : androidId;
        int code = FxGlobalUtil.instance().getDevice2().getOaid(context,
                oaid -> once.invoke(TextUtils.isEmpty(oaid) ? fallback : oaid),
                throwable -> once.invoke(fallback));
        // When getOaid returns -2, the fallback is delivered at once; if the library still answers
        // later, the once wrapper ignores it.
        if (code == -2) {
            once.invoke(fallback);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        return Utils.md5(text);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so a base with a path must carry
     * the trailing slash.
     */
    public static Retrofit makeRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, else 127.0.0.1.
     */
    public static String getLocalIpAddress() {
        try {
            // Collections.list throws NullPointerException when getNetworkInterfaces returns null
            // because no interfaces were found, which is why that exception is caught alongside
            // SocketException.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * Closes the app's activities and ends its process.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        // The process is killed right after the activities are finished, so code placed after
        // exitApp in the caller cannot be expected to run.
        Process.killProcess(Process.myPid());
    }
}
