package com.eltevio.dgc.adapter;

import android.content.Context;

import com.eltevio.xiaonei.adapter.PostsListAdapter;

/**
 * The picture topics list: a posts list of posts with pictures.
 */
public class ImagePostsAdapter extends PostsListAdapter {
    /**
     * Adds nothing of its own; the rows come from PostsListAdapter.
     */
    public ImagePostsAdapter(Context context) {
        super(context);
    }
}
