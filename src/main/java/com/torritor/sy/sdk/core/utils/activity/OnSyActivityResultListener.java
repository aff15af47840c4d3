package com.torritor.sy.sdk.core.utils.activity;

import com.torritor.android.lib.util.acitvity.OnActivityResultListener;

/**
 * The result of an activity started for result: {@code forResult(int resultCode, Intent data)}.
 * It is the lib listener, so it goes straight to
 * {@link com.torritor.android.lib.util.acitvity.ActUtil}.
 */
public interface OnSyActivityResultListener extends OnActivityResultListener {
}
