package com.torritor.sy.sdk.core.base;

import android.content.Intent;

/**
 * What a BaseFragment asks of the activity that hosts it.
 */
public interface FragmentActivityEvent {

    void add(BaseFragment fragment);

    void remove(BaseFragment fragment);

    void replace(BaseFragment fragment);

    void finish();

    void setResult(int resultCode);

    void setResult(int resultCode, Intent data);
}
