package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Channel helper handed in by a channel package (com.torritor.sy.channel.ChannelMessage).
 */
public interface ChannelIntercept {

    void setUtilFactory(UtilFactory utilFactory);

    /**
     * @return 渠道名#渠道号#子渠道号
     */
    String channel();

    /**
     * @return true when the channel id comes from {@link #channel()} rather than the default
     */
    boolean interceptChannelGet();
}
