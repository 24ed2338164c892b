package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The price of a post: money (type 0, "¥5") or points (type 1, "5积分").
 */
public class DateMoneyView extends TextView {
    private int type;

    public DateMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text appearance (a style) of the price. */
    public void setSmallTextSize(int style) {
        setTextAppearance(getContext(), style);
    }

    /** 0 for money, 1 for points; applies to the price set after it. */
    public void setType(int type) {
        // Does not redraw the current text; call setText again after changing the type.
        this.type = type;
    }

    @Override
    public void setText(CharSequence text, BufferType bufferType) {
        // Empty or null text stays bare, with no lone "¥". Any type other than 1 shows as money,
        // e.g. "5" becomes "¥5".
        if (TextUtils.isEmpty(text)) {
            super.setText(text, bufferType);
        } else {
            super.setText(type == 1 ? text + "积分" : "¥" + text, bufferType);
        }
    }
}
