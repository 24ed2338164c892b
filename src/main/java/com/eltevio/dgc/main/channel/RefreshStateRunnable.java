/*
 * A Runnable that sets the fragment's swipe refresh indicator to the state fixed at construction.
 */
package com.eltevio.dgc.main.channel;

/**
 * Turns the refresh indicator on or off.
 */
class RefreshStateRunnable implements Runnable {
    final BaseChannelStyleFragment fragment;
    final boolean refreshing;

    RefreshStateRunnable(BaseChannelStyleFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // swipeRefreshLayout must be set before this runs, or the call throws a
        // NullPointerException.
        fragment.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
