package com.eltevio.dgc.main.channel.adapter;

import android.content.Intent;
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
        Intent intent = new Intent(v.getContext(), ChannelMainActivity.class);
        intent.putExtra("pindao_info", holder.channel);
        intent.putExtra("kind_id", holder.channel.getKind_id());
        v.getContext().startActivity(intent);
    }
}
