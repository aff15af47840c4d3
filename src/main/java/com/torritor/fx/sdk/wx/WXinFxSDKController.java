/*
 * Plugs this controller's values into the hooks of AbstractFxSdkController. The host and debug
 * settings come from BuildConfig, while getParams passes key names rather than values: each
 * constant below is a string equal to its own name. The same debug host map is handed both to
 * debugConfigMap and to the FxDebugConfigImpl built in debugConfig, so both hooks read one map.
 */
package com.torritor.fx.sdk.wx;

import android.content.Context;

import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxDebugConfigImpl;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.Map;

public class WXinFxSDKController extends AbstractFxSdkController {
  /**
   * These strings are handed to FxParamsKey as the names of the game id, game secret and platform
   * id entries.
   */
  public static final String WX_FX_GAME_ID = "WX_FX_GAME_ID";
  public static final String WX_FX_GAME_SECRET = "WX_FX_GAME_SECRET";
  public static final String WX_FX_CHANNEL_ID = "WX_FX_CHANNEL_ID";

  @Override
  protected HostConfig host() {
    return new HostConfig(BuildConfig.HOST_CONFIG);
  }

  @Override
  protected FxParamsKey getParams() {
    return new FxParamsKey()
        .setGameId(WX_FX_GAME_ID)
        .setGameSecret(WX_FX_GAME_SECRET)
        .setPlatformId(WX_FX_CHANNEL_ID);
  }

  @Override
  protected Map<String, Map<String, String>> debugConfigMap() {
    return BuildConfig.DEBUG_HOST_CONFIG_MAP;
  }

  @Override
  protected DebugConfig debugConfig(Context context) {
    return new FxDebugConfigImpl(context, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_CONFIG);
  }
}
