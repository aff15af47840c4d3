package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.utils.Safe;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.spec.IvParameterSpec;

import retrofit2.Call;

public class AppMarket {

  public static final String TAG = "sy-app-market";

  /**
   * Fallback when the plugin class cannot be loaded; invokeRegisterWebView detects it by identity
   * comparison.
   */
  private final static AppMarketFactory EMPTY_FACTORY = Auto.proxy(AppMarketFactory.class);
  /**
   * Cleared after the first lookup, so only the first outcome is logged.
   */
  private volatile static boolean showLog = true;
  /**
   * Cached logging wrapper; volatile because singleInstance reads it outside the lock.
   */
  private volatile static AppMarketFactory appMarketLogProxy;
  /**
   * The unwrapped plugin instance, registered directly on web views by invokeRegisterWebView.
   */
  private static AppMarketFactory appMarketInstance;

  public static Config config() {
    return SyGlobalUtils.syUtil().config().getAppMarketConfig();
  }

  public static class Config {

    private final UtilFactory utilFactory;
    /**
     * Resolved once when the Config is built, so a plugin that only becomes loadable later is not
     * seen here.
     */
    private final AppMarketFactory appMarketFactory = singleInstance();

    public Config(UtilFactory utilFactory) {
      this.utilFactory = utilFactory;
    }

    public AppMarketType getPlatform() {
      return AppMarketType.select(utilFactory.base().getSdkStatus());
    }

    /**
     * Status 1 always means no third platform; for other statuses the cached flag decides, and it
     * defaults to true before setStatus has stored a value.
     */
    public boolean isSupportThirdPlatform() {
      if (1 == utilFactory.base().getSdkStatus()) {
        return false;
      }
      return utilFactory.activity().globalSP().getBoolean(SP_CACHE_IS_THIRD_SDK_STATUS, true);
    }

    public boolean isThirdPlatform() {
      return 1 != utilFactory.base().getSdkStatus();
    }

    /**
     * 设置当前应用状态
     */
    public void setStatus(SdkConfig sdkConfig) {
      // The write is posted to the UI thread, so a read made straight after this call can still
      // see the previous value.
      SyHandler.getUi().post(() -> {
        final boolean isThirdSdkGame;
        // The day status replaces the general status when the config says so; either value equal
        // to 0 marks a third-SDK game, so day status 0 with the day flag on stores true.
        if (sdkConfig.getUseYSdkDayStatus()) {
          isThirdSdkGame = sdkConfig.getySdkDayStatus() == 0;
        } else {
          isThirdSdkGame = sdkConfig.getySdkStatus() == 0;
        }
        utilFactory.activity().putSp(SP_CACHE_IS_THIRD_SDK_STATUS, isThirdSdkGame);
      });
    }

    /**
     * A non-empty default from the plugin wins; otherwise the parameter comes from the market type
     * matching the SDK status.
     */
    public String suffixParams() {
      String defaultUrlParam = appMarketFactory.getDefaultUrlParam();
      if (TextUtils.isEmpty(defaultUrlParam)) {
        return AppMarketType.select(utilFactory.base().getSdkStatus()).getUrlParam();
      } else {
        return defaultUrlParam;
      }
    }
  }

  /**
   * 初始化
   */
  public static void init(Activity activity) {
    // The plain init and the callback init both run, and a failure in the first does not stop the
    // second.
    try {
      singleInstance().init(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The registered event finishes either through the plugin callback or in the catch below, so
    // an exception thrown by init still finishes it.
    InitRegister.RegisterEventFinish registerEvent = SyGlobalUtils
        .initEventRegister("硬核初始化");
    try {
      singleInstance().init(activity, registerEvent::finish);
    } catch (Exception e) {
      e.printStackTrace();
      registerEvent.finish();
    }
  }

  /**
   * Double-checked locking on the factory class: success caches the logging proxy, while failure
   * caches nothing, so each later call repeats the reflection and returns EMPTY_FACTORY again.
   */
  public static AppMarketFactory singleInstance() {
    if (appMarketLogProxy != null) {
      return appMarketLogProxy;
    }
    synchronized (AppMarketFactory.class) {
      if (appMarketLogProxy != null) {
        return appMarketLogProxy;
      }
      try {
        Class<?> aClass = Class.forName("com.torritor.sy.am.AppMarketExpend");
        Method getInstance = aClass.getMethod("getInstance");
        appMarketInstance = (AppMarketFactory) getInstance.invoke(null);
        if (showLog) {
          Log.v(TAG, "getSDKInterface: 找到注册类：" + appMarketInstance.getClass().getSimpleName());
          showLog = false;
        }
        return appMarketLogProxy = Utils
            .logProxy(AppMarketFactory.class, appMarketInstance, TAG);
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        if (showLog) {
          Log.e(TAG, "getSDKInterface:没有找到注册的AppMarket类，使用默认");
          showLog = false;
        }
        return EMPTY_FACTORY;
      }
    }
  }

  /**
   * Repeats the reflective lookup on every call without caching; true only when the class loads
   * and getInstance runs without one of the caught exceptions.
   */
  public static boolean isLive() {
    try {
      Class<?> aClass = Class.forName("com.torritor.sy.am.AppMarketExpend");
      Method getInstance = aClass.getMethod("getInstance");
      AppMarketFactory factory = (AppMarketFactory) getInstance.invoke(null);
      return true;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      return false;
    }
  }

  // 已接入硬核且 SY_AM_SYSTEM_PARAMS_GET 为 false 时返回true
  public static boolean isReadSystemParamsIntercept() {
    String res = null;
    try {
      res = SyGlobalUtils.syUtil().getMetaData("SY_AM_SYSTEM_PARAMS_GET");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isLive() && "false".equals(res);
  }

  public static void invokeRegisterWebView(SyWebView syWebView) {
    // Calling singleInstance also fills appMarketInstance, so the raw instance is set by the time
    // it is registered.
    if (singleInstance() != EMPTY_FACTORY) {
      syWebView.register(appMarketInstance);
    }
  }

  // 以下是第三方登录能力

  public static final String SP_CACHE_IS_THIRD_SDK_STATUS = "third_sdk_status";

  public static void thirdLogin(Context context, AmLoginInfo loginInfo,
      SyThirdLoginCallback callback) {
    SyUtil syUtil = SyGlobalUtils.syUtil();
    BaseMessageFactory baseMessageFactory = syUtil.base();
    int sdkStatus = baseMessageFactory.getSdkStatus();
    String thirdLoginUniqueId = loginInfo.getThirdLoginUniqueId();
    long time = System.currentTimeMillis();
    String appKey = baseMessageFactory.appKey();
    // With unique id "u1", status 2, time 1000 and app key "k", signSource is "u121000k"; the
    // signature is the md5 of that string plus md5(signSource + secret) plus the secret.
    String signSource = thirdLoginUniqueId + sdkStatus + time + appKey;
    String signStr = signSource + Utils.md5(signSource + baseMessageFactory.appSecret()) + baseMessageFactory.appSecret();
    String sign = Utils.md5(signStr);

    String thirdAppId = singleInstance().thirdAppId(context);
    // A null channel id is sent as the literal string "null".
    String channel = Utils.notNull(baseMessageFactory.channelId(), "null");

    Map<String, String> extraDataMap = SyGlobalUtils.syUtil().getExtraDataMap();
    syUtil.sy()
        .thirdLogin(
            new SyThirdLoginReq()
                .setUniqueId(thirdLoginUniqueId)
                .setSdkId(sdkStatus)
                .setTime(time)
                .setAppKey(appKey)
                .setSign(sign)
                .setChannel(channel)
                .setThirdAppId(thirdAppId)
            .setExtraData(syUtil.toJson(extraDataMap)))
        .enqueue(new EntityCallback<SyResp<ThirdLoginMessage>>() {
          @Override
          public void onResponse(SyResp<ThirdLoginMessage> response) throws Exception {
            ThirdLoginMessage content = response.getContent();
            String accountId = content.getAccountId();
            String password = content.getPassword();
            String sysAppSecretKey = syUtil.base().appSecret();
            IvParameterSpec iv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
            // The DES key is the first eight characters of the app secret, so a secret shorter
            // than eight characters makes substring throw here.
            String desKey = sysAppSecretKey.substring(0, 8);
            // 使用 Base64 解码密码
            byte[] encryptedPwd = Utils.Base64.decode(password);
            // 使用 DES 解密密码
            String origin = new String(
                Safe.des().decrypt(encryptedPwd, desKey.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
            // 拼接字符串并计算 MD5
            String string = origin + Utils.md5(origin);
            // 计算 MD5
            password = Utils.md5(string);
            // The callback receives the account id, md5(origin + md5(origin)) as the password, and
            // the decrypted plaintext as origin.
            callback.loginSuccess(
                new SyWebThirdLoginMsg().setUserName(accountId).setPassword(password)
                    .setOrigncv(origin));
          }

          @Override
          public void onFailure(Call<SyResp<ThirdLoginMessage>> call, Throwable t) {
            // The base handling runs first, then the failure is passed to the caller.
            super.onFailure(call, t);
            callback.loginFailure(t);
          }
        });
  }

}
