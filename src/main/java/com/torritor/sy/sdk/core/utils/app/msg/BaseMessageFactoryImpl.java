/*
 * Collects the app's and the device's identity for the SDK: meta-data keys, app name and version,
 * channel, device ids and a stored local UUID. Only the OAID is kept in memory. It starts null and
 * is filled by syncOAID, which init calls once after setting up Device2. deviceId and oaIdForUUID
 * fall back to other ids until the OAID arrives, and getExtraDataMap reports an empty oaid until
 * then. The local UUID lives in its own preference file and is created on first read.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;

/**
 * Reads every value when asked (meta-data names from {@code factory.metaDataName()}), so values are
 * there as soon as the application is known, also before {@link #init(Application)}.
 */
public class BaseMessageFactoryImpl implements BaseMessageFactory {

    public static final String TAG = "sy-base-message";
    private static final String SP_NAME = "sy_base_message";
    private static final String SP_KEY_LOCAL_UUID = "local_uuid";

    private final UtilFactory factory;
    /**
     * This one Device2 instance serves both init and every syncOAID call.
     */
    private final Device2 device2 = new Device2();
    /**
     * volatile so that a value written inside the Device2 callback is visible to readers on other
     * threads.
     */
    private volatile String oaid;

    private BaseMessageFactoryImpl(UtilFactory factory) {
        this.factory = factory;
    }

    public static BaseMessageFactory make(UtilFactory factory) {
        return new BaseMessageFactoryImpl(factory);
    }

    private Context context() {
        return factory.application();
    }

    /**
     * Sets up the OAID library and asks it for the OAID once.
     */
    @Override
    public void init(Application application) {
        try {
            // A DeviceException is only logged, and syncOAID is still tried afterwards.
            device2.init(application);
        } catch (DeviceException e) {
            Log.w(TAG, "init: OAID library not usable", e);
        }
        syncOAID(id -> Log.d(TAG, "init oaid: " + id));
    }

    @Override
    public String appKey() {
        // The value is looked up on each call, so a missing meta-data entry gives null here and in
        // the appkey entry of getExtraDataMap.
        return factory.activity().getMetaData(factory.metaDataName().appKeyName());
    }

    @Override
    public String appSecret() {
        return factory.activity().getMetaData(factory.metaDataName().appSecretName());
    }

    @Override
    public int getSdkStatus() {
        String status = factory.activity().getMetaData(factory.metaDataName().sdkStatusName());
        try {
            // A missing or non-numeric status becomes 1; spaces are trimmed, so " 2 " gives 2.
            return status == null ? 1 : Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public String appName() {
        Context context = context();
        // loadLabel returns a CharSequence, possibly a styled one, so String.valueOf turns it into
        // plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String channelId() {
        return ChannelMessage.instance().channel();
    }

    @Override
    public String deviceId() {
        // The array order is the priority order. Empty strings are skipped like null, and the
        // local UUID is the last resort, so some id is returned even when all three are empty.
        String[] ids = {oaid(), imei(), androidId()};
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return localUUID();
    }

    @Override
    public String androidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    @Override
    public String imei() {
        Context context = context();
        // Checking with this process's own pid and uid tests whether the app itself holds the
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            // getImei exists only from Android 8; older releases offer getDeviceId instead.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? null : imei;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String oaid() {
        return oaid;
    }

    @Override
    public String oaIdForUUID() {
        String id = oaid();
        return TextUtils.isEmpty(id) ? localUUID() : id;
    }

    @Override
    public synchronized String localUUID() {
        // synchronized so that two first-time callers cannot each create and store a different
        // UUID.
        SharedPreferences sp = context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(SP_KEY_LOCAL_UUID, null);
        // A stored empty string is treated as no value and replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(SP_KEY_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }

    @Override
    public String getSdkVersion() {
        return BuildConfig.SDK_VERSION;
    }

    /**
     * Both version getters share this lookup; when it fails they give a null name and version code
     * 0.
     */
    private PackageInfo packageInfo() {
        Context context = context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getDeviceName() {
        // For example, MANUFACTURER "acme" and MODEL "X1" give "acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getExtraData() {
        return Utils.toJson(getExtraDataMap());
    }

    @Override
    public Map<String, String> getExtraDataMap() {
        String channel = channelId();
        String androidId = androidId();
        // Null ids become "" so that five of the six keys always hold a string; appkey is put as
        // it is and may be null.
        Map<String, String> map = new HashMap<>();
        map.put("android_uuid", localUUID());
        map.put("oaid", Utils.notNull(oaid(), ""));
        map.put("imei", Utils.notNull(imei(), ""));
        map.put("jh_channel", Utils.notNull(channel, ""));
        map.put("android_id", Utils.notNull(androidId, ""));
        map.put("appkey", appKey());
        return map;
    }

    @Override
    public void syncOAID(OaidListener listener) {
        // An OAID that is already known is handed back at once, without asking Device2 again.
        String known = oaid;
        if (!TextUtils.isEmpty(known)) {
            listener.invoke(known);
            return;
        }
        // The success callback, the error callback and the -2 return can each lead here, but the
        // flag lets the listener run only once.
        AtomicBoolean called = new AtomicBoolean();
        Device2.OnOaidCallback once = id -> {
            // Device2 gives the text "null" for a null id
            if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
                // A usable id is stored before the listener is told, so the listener and later
                // readers see the same value; an unusable id leaves the field as it was.
                oaid = id;
            }
            if (called.compareAndSet(false, true)) {
                // The field is passed rather than id, so an unusable id reaches the listener as
                // null unless a value was already stored.
                listener.invoke(oaid);
            }
        };
        int code = device2.getOaid(context(), once, throwable -> {
            Log.w(TAG, "syncOAID: " + throwable.getMessage());
            // Errors also go through once, so the listener still gets an answer, null.
            once.invoke(null);
        });
        // A return code of -2 answers the listener with null at once. If a callback still fires
        // later, the flag stops a second answer, though a usable id would still be stored.
        if (code == -2) {
            once.invoke(null);
        }
    }
}
