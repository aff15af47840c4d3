/*
 * Base activity that reports its creation and destruction to the SDK event proxy and makes the
 * status bar transparent. Whenever it resumes, it also resumes the GL surface view of the SDK's
 * main activity. It offers a typed setResult that packs a Serializable payload into the result
 * intent.
 */
package com.torritor.sy.sdk.core.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.android.lib.util.acitvity.ActUtil;

import java.io.Serializable;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is recorded with the event proxy before the framework's own creation runs;
        // onDestroy removes it again before super.onDestroy.
        SyGlobalUtils.event().exitEventRecordActivity(this);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        SyGlobalUtils.event().notifyFloatStatusCheck();
        SyGlobalUtils.event().exitEventRemoveActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity initMainActivity = SyGlobalUtils.instance().getInitMainActivity();
        // The main activity is held weakly, so this is null when it was never set or has already
        // been collected, and the GL resume is then skipped.
        if (initMainActivity != null) {
            ActUtil.onGLSurfaceViewResume(initMainActivity);
        }
    }

    public <T extends Serializable> void setResult(ActivityResult<T> result, T payload) {
        // The payload is packed into the intent by ActUtil, and the result code comes from the
        // descriptor.
        Intent intent = ActUtil.makeIntent(payload);
        setResult(result.getResultCode(), intent);
    }
}
