/*
 * Opens a web page described by a LoadConfig. load stores the config in a static map under a fresh
 * integer key and starts this activity with only that key. onCreate looks the config up again to
 * size the container and attach the page fragment, and onDestroy drops the entry once the activity
 * is really finishing. The back key runs the config's listener first, then closes only if the
 * config allows it.
 */
package com.torritor.sy.sdk.core.web.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows the page of a LoadConfig in a container of its size type.
 */
public class ThirdApplicationContainerActivity extends ContainerActivity {
    public static final String EXTRA_CONFIG_ID = "sy_load_config_id";

    /** A LoadConfig may hold a listener, so it stays here and the intent carries its key. */
    private static final Map<Integer, LoadConfig> CONFIGS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private int configId;
    private LoadConfig config;

    /** Opens the page; from a non-Activity context (e.g. the Application) in a new task. */
    public static void load(Context context, LoadConfig config) {
        // incrementAndGet starts at 1, so the 0 that getIntExtra falls back to never names a
        // stored config.
        int id = NEXT_ID.incrementAndGet();
        CONFIGS.put(id, config);
        Intent intent = new Intent(context, ThirdApplicationContainerActivity.class);
        intent.putExtra(EXTRA_CONFIG_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configId = getIntent().getIntExtra(EXTRA_CONFIG_ID, 0);
        config = CONFIGS.get(configId);
        // Also reached when the process was restarted and the static map is empty again; the
        // activity closes instead of showing an empty container.
        if (config == null) {
            finish();
            return;
        }
        smallContainer(config.getSizeType());
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(getContainerId(), ThirdApplicationFragment.create(config.getUrl()))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (config != null && config.getOnBackPressedListener() != null) {
            config.getOnBackPressedListener().onBackPressed();
        }
        if (config == null || config.isCanBackToFinishActivity()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreation for a configuration change is not finishing, so the entry survives for the
        // new instance.
        if (isFinishing()) {
            CONFIGS.remove(configId);
        }
    }
}
