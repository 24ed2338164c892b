/*
 * Holds the row views that every post style shares; ViewHolder extends it with the views
 * particular to each style.
 */
package com.eltevio.dgc.main.recommend;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

/**
 * The views every post style shares: author, counters, time, flags and channel name.
 */
public class CommonViewHolder {
    /**
     * The fields are package-private and start out null until a row sets them.
     */
    TextView nickView;
    ImageView avatarView;
    TextView commentsView;
    TextView browseView;
    TextView timeView;
    TextView likeView;
    TextView channelNameView;
    RelativeLayout userLayout;
    FlagLinearLayout userTagLayout;
    TextView extraText1;
    TextView extraText2;
    TextView extraText3;
    OCPostsFlagLayout flagLayout;
}
