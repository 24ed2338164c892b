/*
 * Lists posts from the base adapter's data list and draws every row with the shared long-audio
 * renderer, whatever each post's own kind. Paging and data handling come from the base adapter.
 */
package com.eltevio.dgc.channel.fm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.main.recommend.RcmdFmItem;

/**
 * A radio channel's posts, each as a long-audio card.
 */
public class FmPostsAdapter extends BaseListAdapter {
    public FmPostsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return RcmdFmItem.getInstance().getView(position, convertView, parent, dataList, context, this);
    }
}
