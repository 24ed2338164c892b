package com.eltevio.dgc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.AuthGroupInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import selnotia.dnvlang.R;

/**
 * A row of small flags after a user's name: manager, credit, group, channel label, auth groups and level.
 */
public class FlagLinearLayout extends LinearLayout {
    public FlagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds to the flags already shown without clearing them.
     */
    public void showManagerFlag() {
        addFlag("管理员", R.drawable.bg_flag_manager);
    }

    /** A credit flag when the credit is certified (status 1), the group, and the channel label. */
    public void showUserFlags(int creditStatus, String userGroup, String channelLabel) {
        // Unlike setUserFlags, this appends to the current flags, so a second call shows every
        // flag twice.
        if (creditStatus == 1) {
            addFlag("信用认证", R.drawable.bg_flag_credit);
        }
        if (!TextUtils.isEmpty(userGroup)) {
            addFlag(userGroup, R.drawable.bg_flag_group);
        }
        if (!TextUtils.isEmpty(channelLabel)) {
            addFlag(channelLabel, R.drawable.bg_flag_label);
        }
    }

    /** pm "1" marks a manager and credit_status "1" a certified user; empty values add no flag. */
    public void setUserFlags(String pm, String credit_status, String user_group, String user_level) {
        // Clearing first makes repeated calls replace the flags rather than add to them.
        removeAllViews();
        if ("1".equals(pm)) {
            addFlag("版主", R.drawable.bg_flag_manager);
        }
        if ("1".equals(credit_status)) {
            addFlag("认证", R.drawable.bg_flag_credit);
        }
        if (!TextUtils.isEmpty(user_group)) {
            addFlag(user_group, R.drawable.bg_flag_group);
        }
        if (!TextUtils.isEmpty(user_level)) {
            addFlag("Lv" + user_level, R.drawable.bg_flag_label);
        }
    }

    /**
     * Shows one flag per auth group of authGroups (the server's JSON list) and keeps the groups in
     * list; an empty text shows none.
     */
    public void setFlags(String authGroups, List<AuthGroupInfo> list) {
        clearFlags();
        // The caller's list is emptied and refilled, so it ends up holding exactly the groups
        // shown.
        list.clear();
        if (!TextUtils.isEmpty(authGroups)) {
            // Malformed JSON makes Gson throw JsonSyntaxException before any flag is added.
            list.addAll(Arrays.asList(new Gson().fromJson(authGroups, AuthGroupInfo[].class)));
        }
        for (AuthGroupInfo group : list) {
            addFlag(group.getGroup_name(), R.drawable.bg_flag_credit);
        }
    }

    /** pm 0 or more marks a manager; the level shows only with showLevel. */
    public void setFlags(boolean showLevel, int pm, String group, int level) {
        removeAllViews();
        if (pm >= 0) {
            addFlag(getContext().getString(R.string.flag_manager), R.drawable.bg_flag_manager);
        }
        if (!TextUtils.isEmpty(group)) {
            addFlag(group, R.drawable.bg_flag_group);
        }
        if (showLevel) {
            addFlag("Lv." + level, R.drawable.bg_flag_label);
        }
    }

    /** Shows the user's level. */
    public void setLevelView(int level) {
        removeAllViews();
        addFlag("Lv." + level, R.drawable.bg_flag_label);
    }

    public void clearFlags() {
        removeAllViews();
    }

    void addFlag(String text, int background) {
        // Flags appear in the order they are added. Padding and margin are raw pixels, but the
        // text size of 10 is in sp.
        TextView flag = new TextView(getContext());
        flag.setText(text);
        flag.setTextSize(10);
        flag.setTextColor(0xFFFFFFFF);
        flag.setBackgroundResource(background);
        flag.setPadding(8, 2, 8, 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin also sits before the first flag.
        params.leftMargin = 8;
        addView(flag, params);
    }
}
