/*
 * Carries a channel login result: success holds the third-party user id, err holds a null id plus
 * a message, and the no-argument constructor gives an empty id with no message.
 */
package com.torritor.sy.sdk.core.plugin.am;

import java.io.Serializable;

/**
 * @see AbstractAppMarketFactory
 * @see com.torritor.sy.sdk.core.web.login.LoginFragment#amLoginCallback
 */
public class AmLoginInfo implements Serializable {
    /**
     * 第三方用户的唯一id，如果该ID为空则表示登录失败
     */
    private final String thirdLoginUniqueId;
    /**
     * 错误信息
     */
    private String errorMsg;

    @SuppressWarnings("unused")
    public AmLoginInfo() {
        thirdLoginUniqueId = "";
    }

    public AmLoginInfo(String id) {
        thirdLoginUniqueId = id;
    }

    public static AmLoginInfo err(String errMsg) {
        // The id is null here, and setErrorMsg returns this so the failed result is built in one
        // expression.
        return new AmLoginInfo(null).setErrorMsg(errMsg);
    }

    public static AmLoginInfo success(String id) {
        return new AmLoginInfo(id);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getThirdLoginUniqueId() {
        return thirdLoginUniqueId;
    }

    public AmLoginInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
