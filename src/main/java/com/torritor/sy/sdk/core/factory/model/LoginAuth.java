/*
 * Declares the account operations an implementation must supply: logging in, logging out,
 * switching or cancelling an account, seeding user info, and registering login, logout and
 * switch-account callbacks.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;

public interface LoginAuth extends ModelFactory {

  /**
   * 登出登录
   */
  void logout(boolean showTip, boolean isAuto);

  /**
   * 登出登录
   */
  default void logout() {
    // The no-argument form passes false for both showTip and isAuto.
    logout(false, false);
  }

  void setLoginCallback(LoginCallback loginCallback);

  void setLogoutCallback(LogoutCallback logoutCallback);

  void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback);

  /**
   * 登录
   */
  void login(Activity activity);

  /**
   * 初始化用户信息
   */
  void initUserInfo(String userId, String token, String userName);

  void cancellationAccount(RoleMessage roleMessage,CancellationAccountCallback cancellationAccountCallback);

  /**
   * 切换账号
   */
  void switchAccount(Activity activity);

}
