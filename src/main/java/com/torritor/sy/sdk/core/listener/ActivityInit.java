/*
 * Declares the initialisation entry point for a model factory; the two-argument overload runs the
 * full init with a freshly constructed default SyInitConfig.
 */
package com.torritor.sy.sdk.core.listener;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.ModelFactory;

public interface ActivityInit extends ModelFactory {

  default void init(Activity activity, InitCallback initCallback) {
    init(activity, new SyInitConfig(), initCallback);
  }

  void init(Activity activity, SyInitConfig initConfig, InitCallback initCallback);
}
