package com.eltevio.dgc.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.eltevio.dgc.channel.main.ChannelListAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of posts: holds the rows and takes the pages as they come.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Rows are kept in arrival order. A row's position here is also its id.
     */
    protected final List<PostsSimpleInfo> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /** The adapter of a channel's latest posts: each post in the style of its kind. */
    public static BaseListAdapter create(Context context) {
        // Callers get the adapter that picks a view type per k_status, not a plain posts list.
        return new ChannelListAdapter(context);
    }

    /** Shows the posts instead of the ones shown. */
    public void setData(List<PostsSimpleInfo> posts) {
        // Clearing before addData means one notifyDataSetChanged covers both steps. A null page
        // leaves the list empty.
        dataList.clear();
        addData(posts);
    }

    /** Shows the posts after the ones shown. */
    public void addData(List<PostsSimpleInfo> posts) {
        // A null page adds nothing but still refreshes the list.
        if (posts != null) {
            dataList.addAll(posts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PostsSimpleInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a post across setData.
        return position;
    }
}
