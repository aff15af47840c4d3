/*
 * Static helpers that start activities and pass one Serializable entity under RESULT_ENTITY_KEY,
 * plus dimension conversion and GL surface resumption. Results from startActivityForResult go
 * through one headless ActivityForResultFragment per activity, found by the SY_ACTIVITY_FOR_RESULT
 * tag, which maps request codes to listeners. makeBundle and makeIntent pack the entity, and the
 * getSerializable overloads read it back with a cast; their class argument is not read, so it only
 * fixes the type parameter.
 */
package com.torritor.android.lib.util.acitvity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.io.Serializable;

public class ActUtil {

    /**
     * Tag that lets getFragment find an existing result fragment instead of adding a second one.
     */
    public final static String SY_ACTIVITY_FOR_RESULT = "lib-utils-activity-for-result";
    /**
     * The one key used to write and read the entity, so senders and receivers of these helpers
     * must agree on it.
     */
    public final static String RESULT_ENTITY_KEY = "result_entity";

    /**
     * Each constant wraps the matching TypedValue complex unit passed to
     * TypedValue.applyDimension.
     */
    public enum DimenUnit {
        PX(TypedValue.COMPLEX_UNIT_PX),
        DIP(TypedValue.COMPLEX_UNIT_DIP),
        SP(TypedValue.COMPLEX_UNIT_SP),
        PT(TypedValue.COMPLEX_UNIT_PT),
        IN(TypedValue.COMPLEX_UNIT_IN),
        MM(TypedValue.COMPLEX_UNIT_MM);

        private int unit;

        DimenUnit(int unit) {
            this.unit = unit;
        }

        public int getUnit() {
            return unit;
        }
    }

    /**
     * Converts to pixels using the display metrics of the given context; for example, DIP 10 on a
     * density of 2.0 gives 20.0.
     */
    public static float applyDimension(Context context, DimenUnit unit, float value) {
        return TypedValue.applyDimension(unit.getUnit(), value, context.getResources().getDisplayMetrics());
    }

    /**
     * The new bundle holds only the entity, under RESULT_ENTITY_KEY.
     */
    public static <T extends Serializable> Bundle makeBundle(T t) {
        Bundle result = new Bundle();
        result.putSerializable(RESULT_ENTITY_KEY, t);
        return result;
    }

    public static <T extends Serializable> Intent makeIntent(T t) {
        Intent intent = new Intent();
        intent.putExtras(makeBundle(t));
        return intent;
    }

    /**
     * Returns null when the intent has no extras or when the extras lack the entity key.
     */
    public static <T extends Serializable> T getSerializable(final Class<T> cls, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return null;
        }
        return getSerializable(cls, bundle);
    }

    public static <T extends Serializable> T getSerializable(final Class<T> cls, final Intent intent, T def) {
        final Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return null;
        }
        return getSerializable(cls, bundle, def);
    }

    /**
     * The cast to T is unchecked, so a stored value of another type shows up only where the caller
     * uses the result.
     */
    public static <T extends Serializable> T getSerializable(final Class<T> cls, Bundle bundle) {
        if (null == bundle) {
            return null;
        }
        Serializable s = bundle.getSerializable(RESULT_ENTITY_KEY);
        return (T) s;
    }

    public static <T extends Serializable> T getSerializable(final Class<T> cls, Bundle bundle, T def) {
        if (null == bundle) {
            return null;
        }
        Serializable s = bundle.getSerializable(RESULT_ENTITY_KEY);
        // def is returned only when the bundle exists but holds nothing under the key.
        if (null == s) {
            return def;
        }
        return (T) s;
    }

    /**
     * Uses only the result class from the ActivityResult; its result code plays no part.
     */
    public static <T extends Serializable> T getResultIntentEntity(final ActivityResult<T> activityResult, final Intent intent) {
        return getSerializable(activityResult.getResultClass(), intent);
    }

    /**
     * The same for the sy SDK's copy of ActivityResult.
     */
    public static <T extends Serializable> T getResultIntentEntity(final com.torritor.sy.sdk.core.base.ActivityResult<T> activityResult, final Intent intent) {
        return getSerializable(activityResult.getResultClass(), intent);
    }

    // Headless fragment that receives results on behalf of the activity
    private static ActivityForResultFragment getFragment(Activity activity) {
        // The fragment manager is looked up again on every call, so each activity gets its own
        // result fragment.
        FragmentManager fm = activity.getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(SY_ACTIVITY_FOR_RESULT);
        if (null == fragment) {
            fragment = new ActivityForResultFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(fragment, SY_ACTIVITY_FOR_RESULT).commitAllowingStateLoss();
            // Runs the add immediately, so the fragment is attached before startActivityForResult
            // is called on it and later lookups by tag find it.
            fm.executePendingTransactions();
        }
        return (ActivityForResultFragment) fragment;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, (Bundle) null);
    }

    /**
     * With null params the intent carries no extras.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle params) {
        Intent intent = new Intent(context, cls);
        if (null != params) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, OnActivityResultListener listener) {
        startActivityForResult(activity, cls, (Bundle) null, listener);
    }

    public static void startActivityForResult(Activity activity,
                                              Class<?> cls,
                                              Bundle bundle,
                                              OnActivityResultListener listener) {
        ActivityForResultFragment fragment = getFragment(activity);
        Intent intent = new Intent(activity, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // The listener is registered under a fresh random code before the activity starts, so the
        // returning result finds a listener.
        int requestCode = fragment.registerCallback(listener);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the given intent under the caller's request code; the result reaches the listener.
     */
    public static void startActivityForResult(Activity activity,
                                              Intent intent,
                                              int requestCode,
                                              OnActivityResultListener listener) {
        ActivityForResultFragment fragment = getFragment(activity);
        // A listener already stored under this code is replaced.
        fragment.registerCallback(requestCode, listener);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static <T extends Serializable> void startActivity(Context context,
                                                              Class<?> cls,
                                                              T t) {
        // Uses the same key as makeBundle, so the started activity can read the entity with
        // getSerializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_ENTITY_KEY, t);
        startActivity(context, cls, bundle);
    }

    public static <T extends Serializable> void startActivityForResult(Activity activity,
                                                                       Class<?> cls,
                                                                       T t,
                                                                       OnActivityResultListener listener) {
        startActivityForResult(activity, cls, makeBundle(t), listener);
    }

    /**
     * Looks only at the first child of the content view, one level deep, and switches each
     * GLSurfaceView found there to continuous rendering before resuming it. Any exception is
     * printed, not thrown.
     */
    public static void onGLSurfaceViewResume(Activity act){
        try {
            FrameLayout frameLayout = (FrameLayout)act.findViewById(android.R.id.content );
            // An empty content view means there is nothing to resume.
            if(frameLayout.getChildCount()<=0){
                return;
            }
            View contentChild = frameLayout.getChildAt(0);
            // If the first child is not a FrameLayout, no views are searched.
            if(contentChild instanceof FrameLayout){
                int cnt = ((FrameLayout) contentChild).getChildCount();
                if(cnt <= 0){
                    return;
                }
                View view;
                for (int i = 0; i < cnt; i++) {
                    view = ((FrameLayout) contentChild).getChildAt(i);
                    if(view instanceof GLSurfaceView){
                        ((GLSurfaceView) view).setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        ((GLSurfaceView) view).onResume();
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
