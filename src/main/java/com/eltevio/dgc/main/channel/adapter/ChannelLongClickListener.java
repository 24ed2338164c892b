package com.eltevio.dgc.main.channel.adapter;

import android.content.Context;
import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.main.channel.BaseChannelStyleFragment;
import com.eltevio.dgc.mvp.ChannelMvpManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The pin menu of a channel row: pins the channel to the top of its class or unpins it.
 */
class ChannelLongClickListener extends BaseChannelStyleFragment.StyleLongClickListener {
    final boolean isPin;
    final Channel channel;

    ChannelLongClickListener(ChannelTabAdapter provider, Context context, boolean isPin, Channel channel) {
        super(context, isPin);
        this.isPin = isPin;
        this.channel = channel;
    }

    @Override
    public void onItemClicked(View view) {
        // isPin means the channel is pinned now, so the click sets the opposite state.
        ChannelMvpManager.INSTANCE.setTop(channel, !isPin);
        // ChannelPageFragment redraws on "pin_dao_top" without fetching again.
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_top"));
    }
}
