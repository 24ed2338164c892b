package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a user's tags: manager, credit, group and level.
 */
public class FlagLinearLayout extends LinearLayout {
    public FlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** pm "1" marks a manager and credit_status "1" a certified user; empty values add no tag. */
    public void setUserFlags(String pm, String credit_status, String user_group, String user_level) {
        removeAllViews();
        if ("1".equals(pm)) {
            addTag("版主", "#E8793A");
        }
        if ("1".equals(credit_status)) {
            addTag("认证", "#27AE60");
        }
        if (!TextUtils.isEmpty(user_group)) {
            addTag(user_group, "#2D9CDB");
        }
        if (!TextUtils.isEmpty(user_level)) {
            addTag("Lv" + user_level, "#9B51E0");
        }
    }

    void addTag(String word, String color) {
        TextView tag = new TextView(getContext());
        tag.setText(word);
        tag.setTextSize(10);
        tag.setTextColor(Color.WHITE);
        tag.setBackgroundColor(Color.parseColor(color));
        tag.setPadding(4, 0, 4, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 4;
        addView(tag, params);
    }
}
