/*
 * Turns a channel SDK parameter of the form "a_b" into a "#"-joined channel string for the
 * ChannelIntercept contract, with subclasses supplying the raw parameter and the tag to match.
 * setUtilFactory must run before channel(), since getContext() reads the application through it.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;
import android.text.TextUtils;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;

public abstract class ChannelMsgFactory implements ChannelIntercept {
    protected UtilFactory utilFactory;

    @Override
    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public String channel() {
        return getChannelMsg(channelTag());
    }

    //渠道TAG取值方式 标签
    protected abstract String channelTag();

    // 获取渠道SDK参数方法
    protected abstract String getChannelSdkParam(Context context);

    public Context getContext() {
        return utilFactory.application();
    }

    /**
     * @param channelTag 渠道标签
     * @return 渠道名#渠道号#子渠道号
     */
    private String getChannelMsg(String channelTag) {
        // The default is the text "null", returned for empty, underscore-free or malformed input
        // and after any exception.
        String channelMsg = "null";
        try {
            String channelSdkParam = getChannelSdkParam(getContext());
            if (TextUtils.isEmpty(channelSdkParam) || !channelSdkParam.contains("_")) {
                return channelMsg;
            }
            String[] parts = channelSdkParam.split("_");
            // split drops trailing empty pieces, so "abc_" gives one part and "a_b_c" gives three;
            // both return the default.
            if (2 != parts.length) {
                return channelMsg;
            }
            // With tag "abc": "abc_123" gives "abc#123", "xyz_123" gives "123#null#xyz", and
            // "_123" gives "123#null#".
            if (TextUtils.isEmpty(parts[0]) || !parts[0].contains(channelTag))
                channelMsg = parts[1] + "#null#" + parts[0];
            else
                channelMsg = parts[0] + "#" + parts[1];
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, including an unset util factory, are reported through the global event
            // channel and don't propagate.
            SyGlobalUtils.event().throwErr("获取渠道参数异常", e);
        }
        return channelMsg;
    }
}
