/*
 * Stand-in of the outside tools library's XListView (com.waychel.tools, not to be had): a ListView
 * with a pull-to-refresh header ("下拉刷新") and a load-more footer ("加载更多"). Only the members the
 * app calls.
 */
package com.waychel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener to refresh when pulled down at the top, and for more rows when its
 * footer is tapped or pulled up at the end.
 */
public class XListView extends ListView {
    /** How far (in pixels) the list must be pulled before release starts a refresh or load. */
    static final int PULL_READY = 120;

    /** Told when the user asks for a refresh or for more rows. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    final TextView headerText;
    final TextView footerText;
    XListViewListener listener;
    boolean pullLoadEnable;
    boolean pullRefreshEnable = true;
    boolean refreshing;
    boolean loadingMore;
    private float lastY = -1;
    private int pullDown;
    private int pullUp;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = addBar(true);
        footerText = addBar(false);
        footerText.setOnClickListener(new FooterClickListener(this));
    }

    /** A header or footer whose text hides (wrapping its row to no height) until it is needed. */
    private TextView addBar(boolean header) {
        LinearLayout row = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(96);
        text.setTextColor(0xFF666666);
        text.setVisibility(View.GONE);
        row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (header) {
            addHeaderView(row, null, false);
        } else {
            addFooterView(row, null, false);
        }
        return text;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Shows the "加载更多" footer (true) or hides it (false). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        showFooter();
    }

    /** Lets a pull down at the top refresh the list (true) or not (false). */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setEnableScroll(boolean enable) {
        setVerticalScrollBarEnabled(enable);
    }

    /** Shows a text, such as a loading hint or an error, in the footer. */
    public void setDataError(String text) {
        footerText.setText(text);
        footerText.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        showFooter();
    }

    private void showFooter() {
        footerText.setText("加载更多");
        footerText.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
    }

    void startRefresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDown = 0;
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY < 0 ? 0 : (int) (ev.getRawY() - lastY);
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pullDown > 0 || dy > 0)) {
                    pullDown = Math.max(0, pullDown + dy);
                    headerText.setText(pullDown >= PULL_READY ? "松开刷新数据" : "下拉刷新");
                    headerText.setVisibility(pullDown > 0 ? View.VISIBLE : View.GONE);
                } else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    pullUp -= dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullDown >= PULL_READY) {
                    startRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(View.GONE);
                }
                if (pullUp >= PULL_READY) {
                    startLoadMore();
                }
                pullDown = 0;
                pullUp = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

/**
 * Asks for more rows when the footer is tapped.
 */
class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
