package com.eltevio.xiaonei.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import selnotia.dnvlang.R;

/**
 * A row of a post's labels, one badge each; hidden when there are none.
 */
public class OCPostsFlagLayout extends LinearLayout {
    public OCPostsFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlag(List<String> flags) {
        removeAllViews();
        for (String flag : flags) {
            TextView badge = new TextView(getContext());
            badge.setText(flag);
            badge.setTextSize(11);
            badge.setTextColor(0xFFFFFFFF);
            badge.setBackgroundResource(R.color.color_ff7900);
            badge.setPadding(6, 1, 6, 1);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = 8;
            addView(badge, params);
        }
        setVisibility(flags.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
