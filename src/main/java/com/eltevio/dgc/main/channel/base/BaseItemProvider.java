package com.eltevio.dgc.main.channel.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and fills the rows of one kind of item in an ItemProviderAdapter.
 */
public abstract class BaseItemProvider {
    protected abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * item is of the class this provider was registered for, so it may be cast to that class.
     */
    protected abstract void bindHolder(RecyclerView.ViewHolder holder, Object item);
}
