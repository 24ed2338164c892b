package com.eltevio.dgc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * A row of badges about a user: manager, group and level.
 */
public class FlagLinearLayout extends LinearLayout {
    public FlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** pm 0 or more marks a manager; the level shows only with showLevel. */
    public void setFlags(boolean showLevel, int pm, String group, int level) {
        removeAllViews();
        if (pm >= 0) {
            addBadge(getContext().getString(R.string.flag_manager), R.color.background_fa6260);
        }
        if (!TextUtils.isEmpty(group)) {
            addBadge(group, R.color.title_bg);
        }
        if (showLevel) {
            addBadge("Lv." + level, R.color.color_ff7900);
        }
    }

    void addBadge(String text, int color) {
        TextView badge = new TextView(getContext());
        badge.setText(text);
        badge.setTextSize(11);
        badge.setTextColor(0xFFFFFFFF);
        badge.setBackgroundResource(color);
        badge.setPadding(6, 1, 6, 1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        addView(badge, params);
    }
}
