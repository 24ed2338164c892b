package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.AuthGroupInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * A row of small labels: a user's auth group flags or level.
 */
public class FlagLinearLayout extends LinearLayout {

    public FlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one flag per auth group of authGroups (the server's JSON list) and keeps the groups in
     * list; an empty text shows none.
     */
    public void setFlags(String authGroups, List<AuthGroupInfo> list) {
        clearFlags();
        list.clear();
        if (!TextUtils.isEmpty(authGroups)) {
            list.addAll(Arrays.asList(new Gson().fromJson(authGroups, AuthGroupInfo[].class)));
        }
        for (AuthGroupInfo group : list) {
            addFlag(group.getGroup_name(), Color.parseColor("#F2994A"));
        }
    }

    /** Shows the user's level. */
    public void setLevelView(int level) {
        removeAllViews();
        addFlag("Lv." + level, Color.parseColor("#27AE60"));
    }

    public void clearFlags() {
        removeAllViews();
    }

    private void addFlag(String text, int color) {
        TextView flag = new TextView(getContext());
        flag.setText(text);
        flag.setTextSize(11);
        flag.setTextColor(Color.WHITE);
        flag.setBackgroundColor(color);
        flag.setPadding(6, 2, 6, 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 0, 4, 0);
        addView(flag, params);
    }
}
