package com.eltevio.dgc.main.channel;

import rx.functions.Action0;

/**
 * Shows the refresh indicator while the classify list loads.
 */
class ShowRefreshingAction implements Action0 {
    final BaseChannelStyleFragment fragment;

    ShowRefreshingAction(BaseChannelStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // Only turns the indicator on; the subscribers turn it off.
        fragment.setRefreshing(true);
    }
}
