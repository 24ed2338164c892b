/*
 * Shows a paid post's price beside a buy button. setPreClickData stores the post and writes its
 * pay value into the price text. A tap on the button has TradeBuyListener ask PostPayService for
 * an order of that stored post.
 */
package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.pay.service.PostPayService;

import selnotia.dnvlang.R;

/**
 * The panel of a paid post not bought yet: its price and a buy button.
 */
public class TradeLayout extends LinearLayout {
    final TextView priceView;
    final TextView buyButton;
    PostsDetailsApi post;

    public TradeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceView = new TextView(context);
        // Width 0 with weight 1 lets the price take all the room the button leaves.
        addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buyButton = new TextView(context);
        buyButton.setText(R.string.oc_buy_immediately);
        buyButton.setTextColor(0xFFFFFFFF);
        buyButton.setBackgroundResource(R.color.color_ff7900);
        buyButton.setPadding(24, 12, 24, 12);
        buyButton.setOnClickListener(new TradeBuyListener(this));
        addView(buyButton);
    }

    public void setPreClickData(PostsDetailsApi post) {
        this.post = post;
        priceView.setText(getContext().getString(R.string.trade_price, post.getPay_value()));
    }
}

/**
 * Orders the paid post.
 */
class TradeBuyListener implements View.OnClickListener {
    final TradeLayout layout;

    TradeBuyListener(TradeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Uses the post last passed to setPreClickData, so that call must come before a tap; the
        // view's context is cast to Activity for the pay service, which needs the view to sit in
        // an Activity.
        new PostPayService((Activity) layout.getContext()).getChannelOrder(layout.post);
    }
}
