/*
 * Shows a channel's head from two sources: the channel itself and the server's section info.
 * setChannel and updateChannel each set one text from the channel alone. setSectionInfo rewrites
 * the name and description, keeping the channel's values and falling back to the server's when
 * they are empty, and also sets the counts and the logo.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

/**
 * The head of a channel's posts list: its logo, name, description and counts.
 */
public class SectionMainHeadLayout extends LinearLayout {
    final ImageView logoView;
    final TextView nameView;
    final TextView descView;
    final TextView countView;

    public SectionMainHeadLayout(Context context) {
        super(context);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.section_main_head, this, true);
        logoView = (ImageView) findViewById(R.id.section_head_logo);
        nameView = (TextView) findViewById(R.id.section_head_name);
        descView = (TextView) findViewById(R.id.section_head_desc);
        countView = (TextView) findViewById(R.id.section_head_count);
    }

    /** The channel's name. */
    public void setChannel(Channel channel) {
        nameView.setText(channel.getTitle());
    }

    /** The channel's description. */
    public void updateChannel(Channel channel) {
        descView.setText(channel.getDesc());
    }

    /** The server's section info: logo, counts, and the name and description the channel lacks. */
    public void setSectionInfo(Channel channel, SectionMainApi sectionApi) {
        // TextUtils.isEmpty treats null and "" alike, so a channel with title "" or null shows the
        // server's kind name instead.
        nameView.setText(TextUtils.isEmpty(channel.getTitle()) ? sectionApi.getKind_name() : channel.getTitle());
        descView.setText(TextUtils.isEmpty(channel.getDesc()) ? sectionApi.getKind_desc() : channel.getDesc());
        // The count string takes the post count, then the member count, as its two format
        // arguments.
        countView.setText(getContext().getString(R.string.section_head_count, sectionApi.getPost_num(), sectionApi.getMem_num()));
        // With no image id, the logo view is not touched and keeps whatever it showed before.
        if (!TextUtils.isEmpty(sectionApi.getKind_img_id())) {
            ImageLoader.displayWithDefault(ImageUrlUtil.getImageUrl(getContext(), R.string.comm_cut_img_url, sectionApi.getKind_img_id()),
                    R.drawable.section_channel_logo, logoView);
        }
    }
}
