package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import selnotia.dnvlang.R;

/**
 * Tells what an action earned: its message, with the experience and points when there are some.
 */
public class RewardTip {
    final Activity activity;

    public RewardTip(Activity activity, View anchor) {
        this.activity = activity;
    }

    public void show(String msg, int exp, int point) {
        // Either value above zero adds the reward text with both numbers, so exp 0 and point 5
        // still shows exp 0.
        String text = exp > 0 || point > 0 ? msg + activity.getString(R.string.reward_tip, exp, point) : msg;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
