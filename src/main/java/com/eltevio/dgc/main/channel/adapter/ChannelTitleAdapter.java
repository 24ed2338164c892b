/*
 * Builds a heading row for a ChannelTitle, setting only its text on each bind. The divider line
 * takes MainApplication.themeColor once, when the holder is created.
 */
package com.eltevio.dgc.main.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.ChannelTitle;
import com.eltevio.dgc.main.channel.base.BaseItemProvider;

import selnotia.dnvlang.R;

public class ChannelTitleAdapter extends BaseItemProvider {

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object o) {
        // Only ChannelTitle items may reach this provider, or the cast throws.
        bindItem((ChannelTitleHolder) holder, (ChannelTitle) o);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createItemHolder(inflater, viewGroup);
    }

    @NonNull
    protected ChannelTitleHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChannelTitleHolder(inflater.inflate(R.layout.item_channel_title, parent, false));
    }

    protected void bindItem(@NonNull ChannelTitleHolder holder, @NonNull ChannelTitle item) {
        holder.titleView.setText(item.getTitle());
    }

    public static class ChannelTitleHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private TextView titleView;

        public ChannelTitleHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // Binding never sets the colour again, so holders created before a themeColor change
            // keep the old colour.
            lineView.setBackgroundColor(MainApplication.themeColor);
        }
    }
}
