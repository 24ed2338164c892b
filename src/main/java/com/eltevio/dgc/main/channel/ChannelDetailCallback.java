/*
 * Ends a ChannelListFragment page request by switching load-more on or off, redrawing the adapter
 * and stopping both list indicators.
 */
package com.eltevio.dgc.main.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;

/**
 * Shows a loaded page of channels, offering more while pages come full, and shows a failure.
 */
class ChannelDetailCallback extends ApiSubscriber<ChannelDetail> {
    final ChannelListFragment fragment;

    ChannelDetailCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ChannelDetail detail) {
        // A page of 15 or more channels counts as full, so more may follow; a page of 14 or fewer
        // switches load-more off.
        fragment.listView.setPullLoadEnable(detail.getList().size() >= 15);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    protected void onError(ApiException apiException) {
        // Reuses onCompleted so both indicators stop on a failure too, before the message shows.
        onCompleted();
        fragment.showMessage(apiException.getErrorMessage());
    }
}
