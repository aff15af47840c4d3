/*
 * Turns an uncaught crash into a wrapping exception whose message carries device and app details.
 * make gathers the thread, package, version, channel and SDK version, and appends a JSON dump of
 * Build fields that is computed once per process and cached in sysMessage. The original throwable
 * becomes the cause. make then passes the new exception to simpleThrow, which walks the cause
 * chain and trims every stack trace in place, so the caller's throwable is altered too.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 系统级异常，使用自定义的exception消息拦截系统崩溃
 */
public class SySystemUncaughtException extends Exception {
    public SySystemUncaughtException() {
        super();
    }

    public SySystemUncaughtException(String message) {
        super(message);
    }

    public SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public SySystemUncaughtException(Throwable cause) {
        super(cause);
    }

    private volatile static String sysMessage;

    /**
     * Collects Build's public fields into a name-to-value map and serialises it with Gson. Values
     * that print as "unknown" (Build.UNKNOWN) are dropped.
     */
    public static String buildMessage() {
        Field[] fields = Build.class.getFields();
        Map<String, String> infos = new HashMap<>();
        if (fields.length > 0) {
            for (Field field : fields) {
                try {
                    // Array fields such as the supported ABIs are skipped, because String.valueOf
                    // on an array yields only a type and hash, not the contents.
                    if (!field.getType().isArray()) {
                        field.setAccessible(true);
                        // A null object is passed because the fields read here are static; a field
                        // that cannot be read throws, and the catch logs it and moves on to the
                        // next field.
                        String value = String.valueOf(field.get(null));
                        if (!value.equals("unknown")) {
                            infos.put(field.getName(), value);
                        }
                    }
                } catch (Exception e) {
                    Log.e("sy-err", "an error occured when collect crash info", e);
                } finally {
                    try {
                        field.setAccessible(false);
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                }
            }
        }
        // HashMap gives no key order, so the JSON field order can differ between runs.
        return new Gson().toJson(infos);
    }

    public static final String STACK_PACKAGE_HEADER = "SY_STACK_PACKAGE_SIMPLE_HEADER";

    /**
     * Each lookup has its own try, so a failing one leaves its placeholder ("null" or 0) and the
     * rest still fill in.
     */
    public static SySystemUncaughtException make(Thread thread, Throwable ex, Application application) {
        long threadId = 0;
        try {
            threadId = thread.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String threadName = "null";
        try {
            threadName = thread.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pkg = "null";
        try {
            pkg = application.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String versionName = "null";
        int versionCode = 0;
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = "null";
        try {
            channel = SyGlobalUtils.syUtil().channelId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Build values stay the same for the life of the process, so the JSON is built on the
        // first crash and reused afterwards.
        if (Objects.isNull(sysMessage)) {
            sysMessage = buildMessage();
        }
        // The message reads "threadName[threadId]" and then the labelled fields in argument order.
        // Passing ex as the cause keeps the original failure, and its trimmed trace, attached.
        SySystemUncaughtException exception = new SySystemUncaughtException(String.format(Locale.CHINA, "系统异常，即将退出:%s[%d]ApkVersion:%s SdkVersion:%s package:%s channel:%s vn:%s vc:%d\nsys_msg:%s", threadName, threadId, "3.1.48", SyGlobalUtils.syUtil().getSdkVersion(), pkg, channel, versionName, versionCode, sysMessage), ex);
        try {
            // Trims the new exception's own frames and then, through the cause link, those of ex.
            // A failure here is printed, and the exception is still returned.
            simpleThrow(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exception;
    }

    /**
     * Keeps only frames whose class name starts with "com.torritor" or with the STACK_PACKAGE_HEADER
     * meta-data prefix. If the meta-data is absent, only "com.torritor" frames survive. For example,
     * with the prefix "org.game", "org.game.Main" is kept and "android.os.Looper" is dropped. The
     * result may be an empty array.
     */
    static StackTraceElement[] simpleStack(StackTraceElement[] elements) {
        // The copy into an ArrayList is needed because the fixed-size list from Arrays.asList does
        // not support iterator.remove().
        List<StackTraceElement> elementList = new ArrayList<>(Arrays.asList(elements));
        Iterator<StackTraceElement> iterator = elementList.iterator();
        // The prefix is looked up once per call, not once per frame.
        String stackHeader = SyGlobalUtils.syUtil().getMetaData(STACK_PACKAGE_HEADER, null);
        while (iterator.hasNext()) {
            StackTraceElement element = iterator.next();
            if (!element.getClassName().startsWith("com.torritor")) {
                if (null == stackHeader || !element.getClassName().startsWith(stackHeader))
                    iterator.remove();
            }
        }
        return elementList.toArray(new StackTraceElement[0]);
    }

    /**
     * Nothing is thrown here despite the name. The method replaces this throwable's trace with the
     * filtered one and recurses into each cause until getCause returns null.
     */
    public static void simpleThrow(Throwable ex) {
        ex.setStackTrace(simpleStack(ex.getStackTrace()));
        Throwable cause = ex.getCause();
        if (!Objects.isNull(cause)) {
            simpleThrow(cause);
        }
    }
}
