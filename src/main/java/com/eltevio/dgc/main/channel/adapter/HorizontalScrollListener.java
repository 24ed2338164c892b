package com.eltevio.dgc.main.channel.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The scroll listener of the horizontal row of channel kinds.
 */
class HorizontalScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Inherits the default callbacks, which do nothing.
     */
    HorizontalScrollListener(HorizontalChannelAdapter provider) {
    }
}
