package com.eltevio.dgc.main.channel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out the horizontal row of channel kinds.
 */
public class ChannelLinearLayoutManager extends LinearLayoutManager {
    /**
     * Behaves as a plain LinearLayoutManager; no layout is changed here.
     */
    public ChannelLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
