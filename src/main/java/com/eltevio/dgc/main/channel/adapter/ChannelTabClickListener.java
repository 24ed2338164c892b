package com.eltevio.dgc.main.channel.adapter;

import android.view.View;

import com.eltevio.dgc.channel.main.ChannelMainActivity;

/**
 * Opens the main page of the channel that a row shows.
 */
class ChannelTabClickListener implements View.OnClickListener {
    final ChannelTabAdapter.ChannelTabHolder holder;

    ChannelTabClickListener(ChannelTabAdapter.ChannelTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads the holder's channel at click time, so a recycled holder opens the channel it
        // shows now.
        ChannelMainActivity.open(v.getContext(), holder.channel);
    }
}
