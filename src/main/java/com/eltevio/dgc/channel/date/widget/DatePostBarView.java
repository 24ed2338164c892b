package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The bar of a service or goods post: how often it was booked or sold, its score and refund term.
 */
public class DatePostBarView extends LinearLayout {
    final TextView payView;
    final TextView starView;
    final TextView refundView;

    public DatePostBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        payView = addText(context);
        starView = addText(context);
        refundView = addText(context);
    }

    TextView addText(Context context) {
        TextView view = new TextView(context);
        // Zero width with weight 1 gives the three texts equal shares of the row, in the order
        // they were added.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** Goods (512) count sales, services count bookings. */
    public void setPayInfo(int payNum, int kStatus) {
        // Any k_status other than 512 counts bookings. payNum fills the string's one number.
        payView.setText(getContext().getString(kStatus == 512 ? R.string.date_sold : R.string.date_booked, payNum));
    }

    public void setStar(float score) {
        // date_score must format a float argument.
        starView.setText(getContext().getString(R.string.date_score, score));
    }

    public void setRefundTime(String refund) {
        refundView.setText(refund);
    }
}
