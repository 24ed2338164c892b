/*
 * Builds a praise button centered in its panel and fills in the count from a post's details.
 * Callers reach the button through getPraiseView to attach their own behavior.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsDetailsApi;

import selnotia.dnvlang.R;

/**
 * The praise panel under a post: a button with the post's praise count.
 */
public class RewardLayout extends RelativeLayout {
    private final TextView praiseView;

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        praiseView = new TextView(context);
        praiseView.setTextColor(0xFFFFFFFF);
        praiseView.setBackgroundResource(R.color.background_fa6260);
        praiseView.setPadding(40, 12, 40, 12);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        praiseView.setGravity(Gravity.CENTER);
        addView(praiseView, params);
    }

    public TextView getPraiseView() {
        return praiseView;
    }

    public void setPreClickData(PostsDetailsApi post) {
        // Only the text changes, formatted by the praise_count string from the post's praise
        // number; call again to refresh it after the count changes.
        praiseView.setText(getContext().getString(R.string.praise_count, post.getPraise_num()));
    }
}
