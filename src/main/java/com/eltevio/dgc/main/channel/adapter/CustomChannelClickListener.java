package com.eltevio.dgc.main.channel.adapter;

import android.view.View;

import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.CustomChannel;

/**
 * Opens the main page of a channel of a custom class.
 */
class CustomChannelClickListener implements View.OnClickListener {
    final CustomChannel item;

    CustomChannelClickListener(CustomChannelAdapter provider, CustomChannel item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the channel wrapped in this item, fixed when the listener was made.
        ChannelMainActivity.open(v.getContext(), item.getChannel());
    }
}
