/*
 * Builds an OfficialChannelClassEntity as a row holding its own horizontal RecyclerView of
 * classify entries. Each holder creates one ChannelClassifyAdapter and a horizontal
 * ChannelLinearLayoutManager when it is made. Binding only swaps the list in that adapter, redraws
 * it and sets a scroll listener.
 */
package com.eltevio.dgc.main.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.OfficialChannelClassEntity;
import com.eltevio.dgc.main.channel.ChannelClassifyAdapter;
import com.eltevio.dgc.main.channel.ChannelLinearLayoutManager;
import com.eltevio.dgc.main.channel.base.BaseItemProvider;

import selnotia.dnvlang.R;

import java.util.List;

public class HorizontalChannelAdapter extends BaseItemProvider {
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object o) {
        // Only OfficialChannelClassEntity items may reach this provider, or the cast throws.
        bindItem((HorizontalChannelHolder) holder, (OfficialChannelClassEntity) o);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createItemHolder(inflater, viewGroup);
    }

    @NonNull
    protected HorizontalChannelHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HorizontalChannelHolder(inflater.inflate(R.layout.item_horizontal_channel,
                parent, false));
    }

    protected void bindItem(@NonNull HorizontalChannelHolder holder, @NonNull OfficialChannelClassEntity item) {
        // Swapping the list and redrawing the whole inner adapter lets a recycled holder show
        // another entity's entries.
        holder.setClassifyList(item.getList());
        // setOnScrollListener replaces any listener set before, so rebinding does not pile up
        // listeners.
        holder.recyclerView.setOnScrollListener(new HorizontalScrollListener(this));
    }


    /**
     * 横向滑动列表
     */
    public static class HorizontalChannelHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private ChannelClassifyAdapter adapter;

        /**
         * The inner list, its animator, its layout manager and its adapter are set up once here
         * and kept for the holder's life.
         */
        public HorizontalChannelHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ry_channel_inner);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // false keeps the normal order.
            recyclerView.setLayoutManager(new ChannelLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new ChannelClassifyAdapter();
            recyclerView.setAdapter(adapter);
        }


        /**
         * Passes the list to the inner adapter, then redraws everything, since the old and new
         * lists are not compared.
         */
        private void setClassifyList(List<ChannelResponse.ClassifyListBean> list) {
            adapter.setClassifyList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
