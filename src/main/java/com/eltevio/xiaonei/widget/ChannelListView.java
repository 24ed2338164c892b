package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * A channel's posts list: a header, pull to refresh, and a foot that loads the next page.
 */
public class ChannelListView extends SwipeRefreshLayout {
    final ListView listView;
    final TextView footView;
    ChannelListCallback callback;
    String loadingText;

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The foot is added here, before any adapter is set, since older Android versions refuse a
        // footer added after setAdapter.
        footView = (TextView) LayoutInflater.from(context).inflate(R.layout.square_list_more, listView, false);
        listView.addFooterView(footView);
        footView.setOnClickListener(new FootClickListener(this));
        setOnRefreshListener(new ListRefreshListener(this));
    }

    /**
     * Call before setAdapter; older Android versions accept a header only before the adapter is
     * set.
     */
    public void addHeader(View header) {
        listView.addHeaderView(header);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    /** The list's pages come from the callback. */
    public void setCallback(ChannelListCallback callback) {
        this.callback = callback;
    }

    /** The foot's words while a page loads. */
    public void setLoadingText(String loadingText) {
        // Until this is called, the foot goes blank while a page loads.
        this.loadingText = loadingText;
        footView.setText(loadingText);
    }

    /** A page came in or failed: ends the refresh; the foot offers more when there may be more. */
    public void stopLoading(boolean hasMore) {
        setRefreshing(false);
        // With no more pages the foot is disabled, so a tap cannot ask past the end.
        footView.setEnabled(hasMore);
        footView.setText(hasMore ? R.string.square_load_more : R.string.square_no_more);
    }

    /**
     * callback must be set before the foot is tapped or the list pulled.
     */
    void loadMore() {
        footView.setText(loadingText);
        callback.onLoadMore();
    }

    /**
     * What the list asks of the page that fills it.
     */
    public interface ChannelListCallback {
        /** Attaches the page's header and adapter to the list. */
        void setup(View layout);

        void onFirstLoad();

        void onRefresh();

        void onLoadMore();
    }
}

/**
 * The foot of the list loads the next page.
 */
class FootClickListener implements View.OnClickListener {
    final ChannelListView owner;

    FootClickListener(ChannelListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadMore();
    }
}

/**
 * Pulling the list down loads its first page anew.
 */
class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChannelListView owner;

    ListRefreshListener(ChannelListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.callback.onRefresh();
    }
}
