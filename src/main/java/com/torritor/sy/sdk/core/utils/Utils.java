/*
 * Static helpers shared across the SDK. They cover a shared Gson, MD5 and certificate SHA-256
 * hashing through Safe, date parsing and formatting, deep copy by serialization, enum-map
 * conversion, logging proxies and bounded random numbers. All date text uses the patterns
 * yyyy-MM-dd HH:mm:ss and yyyy-MM-dd with Locale.CHINA. Each parse or format call builds a new
 * SimpleDateFormat, so no formatter state is shared between threads. SyDate adds formatting and
 * day boundaries to java.util.Date, and it is what each date factory here returns.
 */
package com.torritor.sy.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.exception.SyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class Utils {

    /**
     * Default Gson used by toJson. Gson instances can be shared across threads.
     */
    public static final Gson gson = new Gson();

    private static final String TAG = "sy-utils";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * The hidden strings are not in this tree: each getter returns a marker that no URL starts with.
     */
    private static final String HIDDEN_MARKER = "hidden:";
    /**
     * One Random shared by every intRandom call. java.util.Random is thread-safe, though threads
     * contend on its seed.
     */
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    public static String wpK() {
        return HIDDEN_MARKER + "wpK";
    }

    public static String aliPStr() {
        return HIDDEN_MARKER + "aliPStr";
    }

    public static String aliPStr2() {
        return HIDDEN_MARKER + "aliPStr2";
    }

    public static String qaqaq() {
        return HIDDEN_MARKER + "qaqaq";
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String value) {
        return Safe.calculate(value, Safe.Type.MD5);
    }

    public static <T> T notNull(T value, T def) {
        // Only null is replaced: an empty string or zero is returned unchanged.
        return value != null ? value : def;
    }

    public static boolean isEmpty(WeakReference<?> reference) {
        // True both when no reference is held and when the referent has been collected, so a
        // cleared reference counts as missing.
        return reference == null || reference.get() == null;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Keys naming a constant of enumClass are kept, all others (e.g. CONFIG_NAME, sort) are skipped.
     * The result is mutable.
     */
    public static <E extends Enum<E>> Map<E, String> stringMapToEnumMap(Map<String, String> map, Class<E> enumClass) {
        // EnumMap needs the class to build its key table. A null input map yields this empty map
        // rather than null.
        Map<E, String> result = new EnumMap<>(enumClass);
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Enum.valueOf throws NullPointerException on a null name, so null keys are skipped
            // before the lookup.
            if (entry.getKey() == null) {
                continue;
            }
            try {
                // Matching is exact and case-sensitive. With a constant FOO, the key FOO is kept
                // and foo is dropped. Null values are stored as they are.
                result.put(Enum.valueOf(enumClass, entry.getKey()), entry.getValue());
            } catch (IllegalArgumentException e) {
                // no such constant
            }
        }
        return result;
    }

    /**
     * A proxy of type that logs each call under tag and forwards it to target.
     */
    @SuppressWarnings("unchecked")
    public static <T> T logProxy(Class<T> type, T target, String tag) {
        // The proxy implements only the given interface, using that interface's class loader. Each
        // call is logged and forwarded, including toString, hashCode and equals.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Log.v(tag, "invoke: " + method.getName());
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the target's own exception,
                // checked or not, rather than InvocationTargetException.
                throw e.getCause();
            }
        });
    }

    /**
     * Deep copy through Java serialization.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneByStream(T value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every object in the graph must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException, which is rethrown as SyException.
            out.writeObject(value);
            // Closing flushes the object stream into the byte array before its bytes are read
            // back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            T result = (T) in.readObject();
            in.close();
            return result;
        } catch (IOException | ClassNotFoundException e) {
            throw new SyException("clone failed", e);
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or a unix time (seconds, or milliseconds when it has
     * more than 10 digits). Empty or unreadable text gives null.
     */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Only ASCII digits count here, so a sign or a decimal point falls through to the date
        // patterns.
        if (value.matches("\\d+")) {
            // The digit count picks the unit. 1700000000 has 10 digits, so it is seconds and
            // becomes 1700000000000 ms. 1700000000000 has 13 digits and is used as milliseconds. A
            // value too large for long makes parseLong throw NumberFormatException.
            long time = Long.parseLong(value);
            return new Date(value.length() > 10 ? time : time * 1000L);
        }
        // The full pattern is tried first. SimpleDateFormat.parse accepts a matching prefix, so
        // trying the date-only pattern first would silently drop the time of day.
        for (String pattern : new String[]{DATE_TIME_PATTERN, DATE_PATTERN}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * SHA-256 of each certificate the app is signed with, as lower-case hex, joined by ",". Empty
     * when the package gives none.
     */
    @SuppressWarnings("deprecation")
    public static String getSignListToStr(Context context) {
        Signature[] signatures = null;
        try {
            PackageManager pm = context.getPackageManager();
            // From API 28 the signers come through GET_SIGNING_CERTIFICATES. getApkContentsSigners
            // gives the current signers, not the key rotation history.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo != null) {
                    signatures = info.signingInfo.getApkContentsSigners();
                }
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, signatures stays null and the method returns an empty
            // string.
            e.printStackTrace();
        }
        List<String> list = new ArrayList<>();
        if (signatures != null) {
            for (Signature signature : signatures) {
                byte[] digest = Safe.calculateToByte(new ByteArrayInputStream(signature.toByteArray()), Safe.Type.SHA_256);
                // Lower-casing uses Locale.ROOT so the result does not depend on the device
                // locale. Two signers give two hashes joined by one comma, in array order.
                list.add(Safe.bytesToHexString(digest).toLowerCase(Locale.ROOT));
            }
        }
        return TextUtils.join(",", list);
    }

    /**
     * A random value between min and max (both included), then kept within [lowest, highest].
     */
    public static long intRandom(int min, int max, int highest, int lowest) {
        // The width is computed in long so that max - min + 1 cannot overflow int. With min 3 and
        // max 5, the value is 3 + floor(r * 3), which is 3, 4 or 5.
        long value = min + (long) (RANDOM.nextDouble() * ((long) max - min + 1));
        // The upper clamp runs first. When lowest exceeds highest, the result is therefore lowest:
        // value 10, highest 5 and lowest 7 gives 5, then 7.
        if (value > highest) {
            value = highest;
        }
        if (value < lowest) {
            value = lowest;
        }
        return value;
    }

    public static SyDate date() {
        return new SyDate(System.currentTimeMillis());
    }

    public static SyDate date(long time) {
        return new SyDate(time);
    }

    public static SyDate date(Date date) {
        // A null date throws NullPointerException.
        return new SyDate(date.getTime());
    }

    public static final class Base64 {

        private Base64() {
        }

        public static byte[] decode(String value) {
            // DEFAULT decoding skips line breaks, so it reads what encode writes. Malformed input
            // makes android.util.Base64 throw IllegalArgumentException.
            return android.util.Base64.decode(value, android.util.Base64.DEFAULT);
        }

        /**
         * Base64 with line breaks (android DEFAULT flags).
         */
        public static byte[] encode(byte[] value) {
            return android.util.Base64.encode(value, android.util.Base64.DEFAULT);
        }
    }

    /**
     * A Date with formatting and day arithmetic in the default time zone.
     */
    public static class SyDate extends Date {

        /**
         * SyDate is Serializable through Date, and this fixed id keeps its serialized form
         * readable, as in cloneByStream.
         */
        private static final long serialVersionUID = 1L;

        public SyDate(long time) {
            super(time);
        }

        public String format() {
            // Formats in the device's default time zone.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(this);
        }

        public String formatDay() {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(this);
        }

        public SyDate beginOfDay() {
            // Calendar.getInstance uses the default time zone, so the day boundaries are local
            // days, not UTC days.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return new SyDate(calendar.getTimeInMillis());
        }

        public SyDate endOfDay() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this);
            // The last millisecond of the same local day. On a day without a daylight-saving
            // shift, endOfDay minus beginOfDay is 86399999 ms.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            return new SyDate(calendar.getTimeInMillis());
        }

        public SyDate offsetMinute(int minute) {
            // The multiplication is done in long so large counts do not overflow int: 40000
            // minutes gives 2400000000 ms, which is above Integer.MAX_VALUE. Negative values move
            // the date backwards.
            return new SyDate(getTime() + minute * 60_000L);
        }
    }
}
