package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view for the text of posts and messages.
 */
public class CommTextView extends TextView {
    public CommTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
