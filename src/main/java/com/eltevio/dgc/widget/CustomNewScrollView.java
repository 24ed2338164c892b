package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener its vertical scroll offset.
 */
public class CustomNewScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public CustomNewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only one listener is kept; a later call replaces it, and null stops the reports.
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset is passed on, so a horizontal change reports an
            // unchanged t.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * Told the vertical scroll offset each time it changes.
     */
    public interface OnScrollListener {
        void onScroll(int y);
    }
}
