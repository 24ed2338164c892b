/*
 * Stand-in for the outside tools library's pull-to-refresh list: a ListView whose footer row
 * "加载更多" asks its listener for the next page.
 */
package com.waychel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that tells its listener to refresh or to load more.
 */
public class XListView extends ListView {
    private final TextView footerView;
    private XListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setText("加载更多");
        footerView.setPadding(0, 30, 0, 30);
        footerView.setGravity(android.view.Gravity.CENTER);
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        addFooterView(footerView, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setEnableScroll(boolean enable) {
        setVerticalScrollBarEnabled(enable);
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Told when the list is pulled down or its end is reached.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

/**
 * Asks for the next page when the footer row is clicked.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}
