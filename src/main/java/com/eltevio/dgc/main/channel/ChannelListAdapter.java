/*
 * Backs a ListView of channels: getView reuses or inflates a row and fills in its name, its
 * description and its icon. It also sets two click listeners on each row. The star button reads
 * the channel's starred flag and gets a ChannelStarListener, which is built with the followed
 * channels from ChannelMvpManager. A click on the row goes through ChannelRowClickListener to
 * onChannelClick, which hands it to the ChannelClickListener if one is set.
 */
package com.eltevio.dgc.main.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.mvp.ChannelMvpManager;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of channels with their star; in select mode the star is left out.
 */
public class ChannelListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Held as given and swapped whole by setChannels; the one-argument constructor starts with an
     * empty list, so getCount is 0 until then.
     */
    private List<Channel> channels;
    private ChannelClickListener channelClickListener;
    /**
     * 0, the default, shows the star button; any other value hides it.
     */
    private int selectType;

    public ChannelListAdapter(Context context) {
        this(new ArrayList<Channel>(), context);
    }

    public ChannelListAdapter(List<Channel> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    /** Shows another list of channels. */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void setChannelClickListener(ChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView offers one; otherwise it inflates without
        // attaching, because the ListView adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_channel_list, parent, false);
        Channel channel = channels.get(position);
        ((TextView) view.findViewById(R.id.tv_channel_name)).setText(channel.getTitle());
        ((TextView) view.findViewById(R.id.tv_info)).setText(channel.getDesc());
        // The icon URL is built from the channel's image id; the default icon shows while Glide
        // loads it.
        Glide.with(context).load(ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, channel.getImg_id()))
                .placeholder(R.drawable.channel_icon_default).into((ImageView) view.findViewById(R.id.iv_channel_icon));
        TextView starView = (TextView) view.findViewById(R.id.star_btn);
        starView.setVisibility(selectType == 0 ? View.VISIBLE : View.GONE);
        starView.setText(channel.getIs_stared() ? R.string.xn_channel_stared : R.string.xn_channel_star);
        starView.setSelected(channel.getIs_stared());
        // Listeners are set again on each bind, so a reused row acts on the channel it now shows
        // and not on the one it showed before.
        starView.setOnClickListener(new ChannelStarListener(this, channel,
                ChannelMvpManager.INSTANCE.getLocalChannels()));
        view.setOnClickListener(new ChannelRowClickListener(this, channel));
        return view;
    }

    void onChannelClick(Channel channel) {
        // A click that comes before any listener is set does nothing.
        if (channelClickListener != null) {
            channelClickListener.onChannelClick(channel);
        }
    }

    /**
     * Told when a channel row is clicked.
     */
    public interface ChannelClickListener {
        void onChannelClick(Channel channel);
    }
}

/**
 * Hands a clicked row's channel to the adapter's listener.
 */
class ChannelRowClickListener implements View.OnClickListener {
    final ChannelListAdapter adapter;
    final Channel channel;

    ChannelRowClickListener(ChannelListAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        adapter.onChannelClick(channel);
    }
}
