package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;

/**
 * A channel shown as a member of a custom class.
 */
public class CustomChannel {
    private final Channel channel;

    public CustomChannel(Channel channel) {
        // The channel is held as given, not copied, so changes to it show through.
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
