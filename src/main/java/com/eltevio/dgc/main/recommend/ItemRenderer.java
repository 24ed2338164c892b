package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.List;

/**
 * Draws one style of post as a row of a list adapter.
 */
public interface ItemRenderer {
    /**
     * position picks the row's post from list. convertView is a recycled row or null, as in
     * BaseAdapter.getView.
     */
    View getView(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> list, Context context, BaseAdapter adapter);
}
