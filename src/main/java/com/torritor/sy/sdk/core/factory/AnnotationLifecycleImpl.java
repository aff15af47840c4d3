package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;

import java.util.Collection;

/**
 * Relays every activity event, including initialisation, to each Lifecycle entry registered in
 * SyGlobalUtils, tagging the event with a SyLifeType. Events driven by the AndroidX lifecycle
 * arrive through AbstractLifecycleManager, which passes the weakly held activity, so that activity
 * may be null. This class overrides the parent's empty defaults, so back press, activity result,
 * permission result, configuration change and new intent are relayed as well. Only the type and
 * activity reach listeners. Extra arguments such as bundles, request codes, intents and
 * configurations are dropped.
 */
public class AnnotationLifecycleImpl extends AbstractLifecycleManager implements ModelFactory, ActivityInit {

    /**
     * The list is fetched on every event, so entries registered later receive all later events.
     * When the list is empty, no entry is invoked.
     */
    private void make(SyLifeType type, Activity activity) {
        Collection<Lifecycle> list = SyGlobalUtils.instance().getLifecycleList();
        if (ListUtil.isNotEmpty(list)) {
            for (Lifecycle lifecycle : list) {
                lifecycle.invoke(type, activity);
            }
        }
    }

    @Override
    public void init(Activity activity, SyInitConfig initConfig, InitCallback callback) {
        // Initialisation is relayed as SyLifeType.initActivity. Only the activity is passed on,
        // not the config or callback.
        make(SyLifeType.initActivity, activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        make(SyLifeType.onActivityResult, activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        make(SyLifeType.onBackPressed, activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        make(SyLifeType.onConfigurationChanged, activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // When called from the parent, savedInstanceState is always null, and it is not passed on
        // in any case.
        make(SyLifeType.onCreate, activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        make(SyLifeType.onDestroy, activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        make(SyLifeType.onNewIntent, activity);
    }

    @Override
    public void onPause(Activity activity) {
        make(SyLifeType.onPause, activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        make(SyLifeType.onRequestPermissionsResult, activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // Reached from the parent only on an ON_START that follows an ON_STOP.
        make(SyLifeType.onRestart, activity);
    }

    @Override
    public void onResume(Activity activity) {
        make(SyLifeType.onResume, activity);
    }

    @Override
    public void onStart(Activity activity) {
        make(SyLifeType.onStart, activity);
    }

    @Override
    public void onStop(Activity activity) {
        make(SyLifeType.onStop, activity);
    }
}
