package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;

public interface LoginEvent extends SyEventCallback {

    /**
     * 服务端配置的登录方式
     */
    void setLoginType(SdkConfig sdkConfig);

    /**
     * 静默登录成功提示
     */
    void showSilentTipPopupForUserName(String userName);

    /**
     * 登出登录
     *
     * @param showTip 是否提示
     * @param isAuto  是否由 SDK 自行发起（如 token 失效、页面退出）
     */
    void logout(boolean showTip, boolean isAuto);
}
