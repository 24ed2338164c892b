package com.eltevio.xiaonei.adapter;

import android.content.Context;

/**
 * The hot topics list: a posts list that keeps the summary beside the pictures.
 */
public class HotPostsAdapter extends PostsListAdapter {
    /**
     * Adds nothing to PostsListAdapter; ChannelPostsBaseFragment creates it for HotPostsFragment.
     */
    public HotPostsAdapter(Context context) {
        super(context);
    }
}
