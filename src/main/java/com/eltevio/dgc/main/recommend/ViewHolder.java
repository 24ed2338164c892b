package com.eltevio.dgc.main.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;

/**
 * The views of the post styles besides the shared ones; each style finds the ones it has.
 */
public class ViewHolder extends CommonViewHolder {
    /**
     * One holder type serves every style, so a field is null when the style's layout lacks that
     * view.
     */
    View lineView;
    TextView titleView;
    TextView contentView;
    ImageView pic1View;
    ImageView pic2View;
    ImageView pic3View;
    TextView picsNumView;
    LinearLayout imageGroupView;
    ImageView picImage;
    TextView picNumView;
    DateMoneyView moneyView;
    TextView dateNumView;
    TextView payHideInfoView;
    TextView payNumView;
    TextView lastTimeView;
    ImageView fileIconView;
    TextView fileDescView;
}
