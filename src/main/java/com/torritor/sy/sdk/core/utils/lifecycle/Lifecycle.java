/*
 * Scans one object's public methods once and later replays the annotated ones by event. The
 * constructor checks each method's parameters and files the valid ones under their SyLifeType.
 * invoke calls one event's group, passing the Activity only to methods that declare a parameter.
 * isInvoke lets a caller skip objects that have no annotated method.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The {@link SyLifecycle} methods of one object, grouped by {@link SyLifeType}.
 */
public class Lifecycle {

    private static final String TAG = "sy-lifecycle";

    private final Object target;
    /**
     * Within one event, methods keep the order getMethods returned them in, and the JVM does not
     * fix that order.
     */
    private final Map<SyLifeType, List<Method>> methodMap = new EnumMap<>(SyLifeType.class);

    public Lifecycle(Object target) {
        this.target = target;
        // getMethods lists only public methods, including inherited ones, so annotated private or
        // protected methods are never found.
        for (Method method : target.getClass().getMethods()) {
            SyLifecycle annotation = method.getAnnotation(SyLifecycle.class);
            if (annotation == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // One parameter is accepted only if an Activity can be passed to it, such as Activity
            // or Context; a parameter typed as a particular Activity subclass fails
            // isAssignableFrom and the method is skipped.
            if (types.length > 1 || (types.length == 1 && !types[0].isAssignableFrom(Activity.class))) {
                Log.w(TAG, "skip " + method + ": takes () or (Activity) only");
                continue;
            }
            // the declaring class may be package-private
            method.setAccessible(true);
            List<Method> list = methodMap.get(annotation.value());
            if (list == null) {
                list = new ArrayList<>();
                methodMap.put(annotation.value(), list);
            }
            list.add(method);
        }
    }

    /**
     * True when the target has at least one {@link SyLifecycle} method.
     */
    public boolean isInvoke() {
        return !methodMap.isEmpty();
    }

    /**
     * Runs the target's methods of that type; one that throws is logged and the rest still run.
     */
    public void invoke(SyLifeType type, Activity activity) {
        List<Method> list = methodMap.get(type);
        if (list == null) {
            return;
        }
        for (Method method : list) {
            try {
                // The parameter count picks the call form; every one-parameter method receives the
                // same activity argument, which may be null.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, activity);
                }
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps what the method itself threw, so its cause is
                // what gets logged.
                Log.e(TAG, "invoke " + type + " " + method.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "invoke " + type + " " + method.getName(), e);
            }
        }
    }
}
