/*
 * Builds a row for a CustomChannel from the Channel it wraps: title, icon from img_id, and an
 * unread badge for channels whose KindUtil type is 2048. Unlike the tab row, it has no description
 * or background state, and it sets its click listener on every bind with the current item.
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
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.CustomChannel;
import com.eltevio.dgc.main.channel.base.BaseItemProvider;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.dnvlang.R;

public class CustomChannelAdapter extends BaseItemProvider {

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        // Only CustomChannel items may be routed here; any other type makes the cast throw.
        bindItem((CustomChannelHolder) holder, (CustomChannel) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createItemHolder(inflater, viewGroup);
    }

    @NonNull
    protected CustomChannelHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CustomChannelHolder(inflater.inflate(R.layout.item_channel_inner, parent, false));
    }

    protected void bindItem(@NonNull CustomChannelHolder holder, @NonNull CustomChannel item) {
        holder.titleView.setText(item.getChannel().getTitle());
        // The same URL and cache setup as the tab row, so both rows share cached icons for the
        // same img_id.
        String url = ImageUrlUtil.getImageUrl(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.getChannel().getImg_id());
        Glide.with(MainApplication.getAppContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iconView);
        // The badge reads its count by kind_id, or by id when kind_id is empty, e.g. 42 shows "42"
        // and 150 shows "99+".
        if (KindUtil.getKindType(item.getChannel().getK_status()) == 2048) {
            String kind = TextUtils.isEmpty(item.getChannel().getKind_id()) ? item.getChannel().getId() : item.getChannel().getKind_id();
            int messageCount = AccountManager.getInstance().getUnreadCount(kind);
            holder.hintView.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
            holder.hintView.setText(messageCount >= 100 ? "99+" : String.valueOf(messageCount));
        } else {
            // Reset on every bind, since the holder is reused across items.
            holder.hintView.setVisibility(View.GONE);
        }
        // The listener is rebuilt with the new item each bind, so a recycled row never reports the
        // old channel.
        holder.itemView.setOnClickListener(new CustomChannelClickListener(this,item));
    }

    public static class CustomChannelHolder extends RecyclerView.ViewHolder {
        private final ShapeImageView iconView;
        private final TextView titleView;
        private final TextView hintView;

        public CustomChannelHolder(View itemView) {
            super(itemView);
            iconView = (ShapeImageView) itemView.findViewById(R.id.iv_channel_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_channel_name);
            hintView = (TextView) itemView.findViewById(R.id.message_hint_tv);
        }

    }
}
