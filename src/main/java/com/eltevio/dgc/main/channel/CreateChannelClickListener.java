/*
 * Starts EditChannelActivity, with no extras, when the view is clicked.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.EditChannelActivity;

/**
 * Opens the screen that creates a channel.
 */
class CreateChannelClickListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    CreateChannelClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, with its activity as the context.
        fragment.startActivity(new Intent(fragment.getActivity(), EditChannelActivity.class));
    }
}
