package com.torritor.sy.sdk.core.factory.model;

import android.content.Context;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.listener.CallbackListener;

/**
 * VIP
 */
public interface Vip extends ModelFactory {

    /**
     * 查询当前用户是否为 VIP
     */
    void isVIP(CallbackListener<Boolean> listener);

    /**
     * 展示 VIP 窗口
     */
    void showVIPWindows(Context context);
}
