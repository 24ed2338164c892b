/*
 * Lays out a sheet in code: a text line for the post's details, then a buy button and a cancel
 * button. Before the sheet's dialog shows, the caller must store the dialog through setCancel and
 * the post through setDetailApi, and register this view as the dialog's show listener. onShow
 * reads the stored post to fill the text, and both button listeners dismiss the stored dialog. The
 * two listeners are separate package classes that hold the view and reach its dialog and post
 * fields directly.
 */
package com.eltevio.dgc.channel.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.pay.service.PostPayService;

import selnotia.dnvlang.R;

/**
 * The buy sheet of a goods post: its subject, price and stock, with buy and cancel buttons.
 * It fills itself when its dialog shows.
 */
public class BuyTipView extends LinearLayout implements DialogInterface.OnShowListener {
    final TextView infoView;
    /**
     * Must be set by setCancel before either button is pressed, since both listeners call dismiss
     * on it.
     */
    Dialog dialog;
    /**
     * Must be set before the dialog shows; onShow and the buy listener both read it.
     */
    PostsDetailsApi post;

    public BuyTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setPadding(32, 32, 32, 32);
        infoView = new TextView(context);
        addView(infoView);
        TextView buy = new TextView(context);
        buy.setId(R.id.buy_confirm);
        buy.setText(R.string.oc_buy_immediately);
        buy.setTextColor(0xFFFFFFFF);
        buy.setBackgroundResource(R.color.color_ff7900);
        buy.setPadding(24, 16, 24, 16);
        buy.setOnClickListener(new BuyClickListener(this));
        addView(buy);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setPadding(24, 16, 24, 16);
        cancel.setOnClickListener(new BuyCancelListener(this));
        addView(cancel);
    }

    public void setCancel(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setDetailApi(PostsDetailsApi post) {
        this.post = post;
    }

    @Override
    public void onShow(DialogInterface d) {
        // The text is built at show time, not in setDetailApi, so it uses the post stored last;
        // buy_info receives the subject, pay value and post_num in that order.
        infoView.setText(getContext().getString(R.string.buy_info, post.getSubject(), post.getPay_value(), post.getPost_num()));
    }
}

/**
 * Orders the goods and closes the sheet.
 */
class BuyClickListener implements View.OnClickListener {
    final BuyTipView view;

    BuyClickListener(BuyTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to Activity, so the sheet must be built with an Activity
        // context; the order is placed for the post stored in the view.
        new PostPayService((Activity) view.getContext()).getChannelOrder(view.post);
        // The sheet closes right after the order call starts, without waiting for any result.
        view.dialog.dismiss();
    }
}

/**
 * Closes the sheet.
 */
class BuyCancelListener implements View.OnClickListener {
    final BuyTipView view;

    BuyCancelListener(BuyTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialog.dismiss();
    }
}
