package com.eltevio.dgc.main.channel;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.mvp.ChannelMvpManager;

import java.util.List;

import rx.functions.Action1;

/**
 * Puts a loaded page into the fragment's list, starting over on the first page; a channel is
 * starred when it is among the followed ones.
 */
class AddChannelPageAction implements Action1<ChannelDetail> {
    final ChannelListFragment fragment;

    AddChannelPageAction(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ChannelDetail detail) {
        // Page 0 starts the list over; any other page is appended to what is already there.
        if (fragment.page == 0) {
            fragment.channels.clear();
        }
        // Read once per page. contains relies on Channel's equals to match a loaded channel to a
        // followed one.
        List<Channel> followed = ChannelMvpManager.INSTANCE.getLocalChannels();
        for (Channel channel : detail.getList()) {
            channel.setIs_stared(followed.contains(channel));
            fragment.channels.add(channel);
        }
    }
}
