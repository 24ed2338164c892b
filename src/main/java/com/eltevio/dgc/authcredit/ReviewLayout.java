package com.eltevio.dgc.authcredit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsDetailsApi;

import selnotia.dnvlang.R;

/**
 * The panel of an authentication post: the state of its review.
 */
public class ReviewLayout extends TextView {
    public ReviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreClickData(PostsDetailsApi post) {
        // review_status must take one format argument, the post's auth status.
        setText(getContext().getString(R.string.review_status, post.getAuth_status()));
    }
}
