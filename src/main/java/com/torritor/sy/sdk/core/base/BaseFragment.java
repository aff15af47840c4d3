/*
 * Base fragment that forwards add, remove, replace, finish and result calls to its host activity
 * through FragmentActivityEvent. This lets fragments navigate and return results without knowing
 * the concrete activity class.
 */
package com.torritor.sy.sdk.core.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torritor.android.lib.util.acitvity.ActUtil;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {


    /**
     * Null until onAttach runs, and every helper checks it, so any call made before attachment
     * does nothing.
     */
    protected FragmentActivityEvent activityEvent;

    protected void add(BaseFragment fragment) {
        if (activityEvent != null) {
            activityEvent.add(fragment);
        }
    }

    public void finish() {
        if (activityEvent != null) {
            activityEvent.finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException when the host activity does not implement
        // FragmentActivityEvent, so these fragments can only be attached to such hosts, for
        // example ContainerActivity.
        activityEvent = (FragmentActivityEvent) context;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void remove(BaseFragment fragment) {
        if (activityEvent != null) {
            activityEvent.remove(fragment);
        }
    }

    protected void replace(BaseFragment fragment) {
        if (activityEvent != null) {
            activityEvent.replace(fragment);
        }
    }

    public void setResult(int resultCode) {
        if (activityEvent != null) {
            activityEvent.setResult(resultCode);
        }
    }

    public void setResult(int resultCode, Intent intent) {
        if (activityEvent != null) {
            activityEvent.setResult(resultCode, intent);
        }
    }

    public <T extends Serializable> void setResult(ActivityResult<T> result, T payload) {
        if (activityEvent != null) {
            // Only the descriptor's result code is used; the payload travels in the intent built
            // by ActUtil.
            Intent intent = ActUtil.makeIntent(payload);
            activityEvent.setResult(result.getResultCode(), intent);
        }
    }
}
