package com.torritor.android.lib.util.acitvity;

import android.content.Intent;

/**
 * Receives the result of an activity started through ActUtil.startActivityForResult.
 */
public interface OnActivityResultListener {

    void forResult(int resultCode, Intent data);
}
