/*
 * Builds a row of small orange text badges from a list of strings. Each call drops the earlier
 * badges before adding new ones.
 */
package com.eltevio.xiaonei.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a post's badges (top, essence...), hidden when it has none.
 */
public class OCPostsFlagLayout extends LinearLayout {
    public OCPostsFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows every flag. A null list throws here.
     */
    public void setFlag(List<String> flags) {
        setFlags(flags, flags.size());
    }

    /** Shows at most max of the badges. */
    public void setFlags(List<String> flags, int max) {
        removeAllViews();
        // Both bounds are checked, so 5 flags with max 3 give 3 badges, and an empty list or a max
        // of 0 or less gives none.
        for (int i = 0; i < flags.size() && i < max; i++) {
            TextView badge = new TextView(getContext());
            badge.setText(flags.get(i));
            badge.setTextSize(11);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.parseColor("#E8793A"));
            badge.setPadding(6, 0, 6, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = 6;
            addView(badge, params);
        }
        // GONE rather than INVISIBLE, so a row without badges takes no space.
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
