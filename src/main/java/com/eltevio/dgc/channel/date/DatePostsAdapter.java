/*
 * Lists posts from the base adapter's data list and draws every row with the shared
 * appointment-post renderer, whatever each post's own kind. Paging and data handling come from the
 * base adapter.
 */
package com.eltevio.dgc.channel.date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.main.recommend.RcmdDateItem;

/**
 * An appointment channel's posts, each with its price and bookings.
 */
public class DatePostsAdapter extends BaseListAdapter {
    public DatePostsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return RcmdDateItem.getInstance().getView(position, convertView, parent, dataList, context, this);
    }
}
