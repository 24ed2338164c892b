package com.eltevio.dgc.main.channel.adapter;

import android.content.Intent;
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
        Intent intent = new Intent(v.getContext(), ChannelMainActivity.class);
        intent.putExtra("pindao_info", item.getChannel());
        intent.putExtra("kind_id", item.getChannel().getKind_id());
        v.getContext().startActivity(intent);
    }
}
