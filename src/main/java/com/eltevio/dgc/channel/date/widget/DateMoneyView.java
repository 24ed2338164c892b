package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The price of a service or goods post.
 */
public class DateMoneyView extends TextView {
    public DateMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text appearance (a style) of the price. */
    public void setSmallTextSize(int style) {
        setTextAppearance(getContext(), style);
    }
}
