/*
 * Pairs an activity result code with the Serializable payload class expected with it, for the
 * setResult helpers in BaseActivity and BaseFragment.
 */
package com.torritor.sy.sdk.core.base;

import java.io.Serializable;

public class ActivityResult<T extends Serializable> {

    private final int resultCode;
    private final Class<T> resultClass;

    public ActivityResult(int resultCode, Class<T> resultClass) {
        this.resultCode = resultCode;
        this.resultClass = resultClass;
    }

    public Class<T> getResultClass() {
        return resultClass;
    }

    public int getResultCode() {
        return resultCode;
    }
}
