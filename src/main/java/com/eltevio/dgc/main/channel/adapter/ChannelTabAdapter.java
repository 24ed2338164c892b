/*
 * Builds the list row for one Channel: createViewHolder inflates item_channel_tab_inner, and
 * bindHolder casts the item and fills in the title, description, icon and background. Channels
 * whose getTop_pindao is true get a different background selector, and a long press passes the
 * channel and that flag to ChannelLongClickListener. Each bind stores the channel on the holder,
 * while the holder's click listener is made once, in its constructor, with the holder itself.
 */
package com.eltevio.dgc.main.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.main.channel.base.BaseItemProvider;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.dnvlang.R;

public class ChannelTabAdapter extends BaseItemProvider {
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        // Only Channel items may be routed to this provider; any other type throws
        // ClassCastException here.
        bindItem((ChannelTabHolder) holder, (Channel) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @NonNull
    protected ChannelTabHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChannelTabHolder(inflater.inflate(R.layout.item_channel_tab_inner, parent, false));
    }

    protected void bindItem(@NonNull ChannelTabHolder holder, @NonNull Channel item) {
        // The channel is set on every bind because a recycled holder may now show a different
        // channel.
        holder.channel = item;
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());
        holder.itemView.setBackgroundResource(item.getTop_pindao() ? R.drawable.list_item_top_selector : R.drawable.list_item_gray_selector);
        // The icon URL is built from img_id, and Glide's ALL strategy caches both the source and
        // the decoded result on disk.
        String url = ImageUrlUtil.getImageUrl(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.getImg_id());
        Glide.with(MainApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iconView);

        // A new listener is set on each bind, replacing the one from the holder's last item.
        holder.itemView.setOnLongClickListener(new ChannelLongClickListener(this,holder.itemView.getContext(),item.getTop_pindao(),item));
        //未读消息
        if (KindUtil.getKindType( item.getK_status()) == 2048) {
            String kind = TextUtils.isEmpty(item.getKind_id()) ? item.getId() : item.getKind_id();
            int messageCount = AccountManager.getInstance().getUnreadCount(kind);
            holder.hintView.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
            holder.hintView.setText(messageCount >= 100 ? "99+" : String.valueOf(messageCount));
        } else {
            // The badge is hidden explicitly because a recycled holder may still show the previous
            // item's badge.
            holder.hintView.setVisibility(View.GONE);
        }
    }

    /**
     * table内部 频道view holder
     */
    public static class ChannelTabHolder extends RecyclerView.ViewHolder {
        final ShapeImageView iconView;
        final TextView titleView;
        final TextView hintView;
        final TextView descView;

        Channel channel;

        public ChannelTabHolder(View itemView) {
            super(itemView);
            iconView = (ShapeImageView) itemView.findViewById(R.id.iv_channel_inner_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_channel_name);
            descView = (TextView) itemView.findViewById(R.id.tv_info);
            hintView = (TextView) itemView.findViewById(R.id.message_hint_tv);
            itemView.setOnClickListener(new ChannelTabClickListener(this));
        }


    }
}
