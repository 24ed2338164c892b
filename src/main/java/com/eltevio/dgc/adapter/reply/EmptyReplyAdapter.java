/*
 * Supplies a list with exactly one placeholder row: every getView call builds a fresh centered
 * TextView showing the no-replies text, ignoring the position and any recycled view.
 */
package com.eltevio.dgc.adapter.reply;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The one row of a post without replies, inviting the first comment.
 */
public class EmptyReplyAdapter extends BaseAdapter {
    final Context context;

    public EmptyReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one row, so the list shows the placeholder even though no data stands behind it.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No data object backs the row, so anyone asking for the item gets null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not density-scaled.
        view.setPadding(0, 60, 0, 60);
        view.setText(R.string.no_reply_yet);
        return view;
    }
}
