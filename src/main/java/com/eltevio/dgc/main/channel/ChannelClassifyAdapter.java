/*
 * Horizontal RecyclerView adapter that shows each classify entry as a name and an icon, loading
 * the icon through Glide with full disk caching. The list comes from setClassifyList. Only the
 * entry whose kind status is 2048 can show a red dot, and only while the account's unread count is
 * positive. Each item click goes to a ClassifyClickListener holding this adapter and that entry.
 */
package com.eltevio.dgc.main.channel;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.util.account.AccountManager;

import selnotia.dnvlang.R;

import java.util.List;

/**
 * Description :水平分类adapter
 */

public class ChannelClassifyAdapter extends RecyclerView.Adapter {
    /**
     * Null until setClassifyList is called, and getItemCount reports 0 while it is null.
     */
    private List<ChannelResponse.ClassifyListBean> classifyList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ChannelViewHolder.
        bindHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return classifyList == null ? 0 : classifyList.size();
    }

    /**
     * Only replaces the reference, so the caller must notify the adapter for the change to show.
     */
    public void setClassifyList(List<ChannelResponse.ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_horizontal_inner, parent, false);
        return new ChannelViewHolder(view);
    }

    public void bindHolder(ChannelViewHolder holder, int position) {
        final ChannelResponse.ClassifyListBean classify = classifyList.get(position);
        holder.nameView.setText(classify.getClassify_name());
        // The icon URL is built from the entry's img_id and a URL template from string resources.
        String url = ImageUrlUtil.getImageUrl(MainApplication.getAppContext(), R.string.comm_cut_img_url, classify.getImg_id());
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iconView);
        // The empty and digit checks guard valueOf. Status 2048 shows an unread red dot.
        if (!TextUtils.isEmpty(classify.getKind_status()) && TextUtils.isDigitsOnly(classify.getKind_status())
                && Integer.valueOf(classify.getKind_status()) == 2048) {
            // The unread count is read at bind time, so the dot changes only when the item is
            // bound again.
            int messageCnt = AccountManager.getInstance().getUnreadCount();
            holder.redPoint.setVisibility(messageCnt > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.redPoint.setVisibility(View.GONE);             //不显示红点
        }
        // A new listener is made on each bind so it holds the entry now at this position.
        holder.itemView.setOnClickListener(new ClassifyClickListener(this, classify));
    }

    /**
     * ViewHolder
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final View redPoint;            //红点

        public ChannelViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            redPoint = itemView.findViewById(R.id.red_point);
            iconView = (ImageView) itemView.findViewById(R.id.iv_channel_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_channel_name);
        }
    }
}
