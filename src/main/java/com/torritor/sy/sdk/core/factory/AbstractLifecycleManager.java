/*
 * Bridges AndroidX Lifecycle events of one FragmentActivity to the Activity-based
 * ActivityLifecycle callbacks, so subclasses only implement those. The activity is held weakly, so
 * a callback can receive null if the activity is gone, or if no activity has been registered yet.
 * Callbacks that Lifecycle does not deliver (back press, results, permissions, configuration, new
 * intent) are given empty defaults here for subclasses to override.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public abstract class AbstractLifecycleManager implements ActivityLifecycle, LifecycleObserver {

    /**
     * Starts as an empty reference, so events before registration forward null instead of
     * throwing.
     */
    private WeakReference<FragmentActivity> activity = new WeakReference<>(null);

    /**
     * Set by a stop and cleared by a create, so only a start after a stop is a restart.
     */
    private boolean stopped;

    public void registerActivityLifecycle(FragmentActivity activity) {
        // Only the latest activity is kept. If this observer is registered on several activities,
        // each observed lifecycle reports this latest one.
        this.activity = new WeakReference<>(activity);
        try {
            activity.getLifecycle().removeObserver(this);//避免重复注册
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getLifecycle().addObserver(this);
    }

    /**
     * onCreate is always forwarded with a null Bundle, because Lifecycle events carry no saved
     * state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        stopped = false;
        onCreate(activity.get(), null);
    }

    /**
     * Shares ON_START with onStart. It forwards only when a stop came earlier, so the first start
     * after creation is not reported as a restart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onRestart() {
        if (stopped) {
            onRestart(activity.get());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        onStart(activity.get());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        onResume(activity.get());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        onPause(activity.get());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Set before forwarding, so the next ON_START is treated as a restart.
        stopped = true;
        onStop(activity.get());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        onDestroy(activity.get());
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Detaches the observer only. The weak reference still points at the last registered activity.
     */
    public void removeActivityLifecycle(FragmentActivity activity){
        activity.getLifecycle().removeObserver(this);
    }
}
