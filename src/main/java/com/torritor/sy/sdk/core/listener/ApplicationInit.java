/*
 * Callback that receives the Application so it can run setup with it.
 */
package com.torritor.sy.sdk.core.listener;

import android.app.Application;

public interface ApplicationInit {

    void init(Application application);
}
