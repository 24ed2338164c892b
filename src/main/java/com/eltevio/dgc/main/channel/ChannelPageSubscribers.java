/*
 * Receivers that feed ChannelPageFragment. Each answer writes into the fragment's state, which is
 * classes, the channels of one class or classifyList, and then draws through showClasses or
 * render. The refresh indicator stops when the classes request completes or fails. When a
 * per-class request or the classify request fails, nothing changes and the page stays as it was
 * drawn.
 */
package com.eltevio.dgc.main.channel;

import android.support.v4.widget.SwipeRefreshLayout;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.OfficialChannelClass.ListBean;

import java.util.List;

/**
 * Shows the merged classes as they come, cached then loaded, and ends the refresh.
 */
class ChannelClassesSubscriber extends ApiSubscriber<List<ListBean>> {
    final ChannelPageFragment fragment;

    ChannelClassesSubscriber(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<ListBean> classes) {
        fragment.showClasses(classes);
    }

    @Override
    public void onCompleted() {
        fragment.setRefreshing(false);
    }

    @Override
    protected void onError(ApiException apiException) {
        // Stops the indicator here as well, because an Rx stream that ends in an error does not
        // complete.
        fragment.setRefreshing(false);
        fragment.showMessage(apiException.getErrorMessage());
    }
}

/**
 * Puts the loaded channels into their class and redraws the page.
 */
class ClassChannelsSubscriber extends ApiSubscriber<ChannelDetail> {
    final ChannelPageFragment fragment;
    final ListBean bean;

    ClassChannelsSubscriber(ChannelPageFragment fragment, ListBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onNext(ChannelDetail detail) {
        // Writes into the ListBean that fragment.classes holds, so the render that follows shows
        // these channels under that class.
        bean.setChannels(detail.getList());
        fragment.render();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException apiException) {
    }
}

/**
 * Shows the loaded row of channel kinds.
 */
class ClassifySubscriber extends ApiSubscriber<ChannelResponse> {
    final ChannelPageFragment fragment;

    ClassifySubscriber(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ChannelResponse response) {
        // Replaces the row's list; render adds the row only when this list is not empty.
        fragment.classifyList = response.getList();
        fragment.render();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException apiException) {
    }
}

/**
 * Reloads the page from the network when it is pulled down.
 */
class ChannelPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChannelPageFragment fragment;

    ChannelPageRefreshListener(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Passes false as the cache flag, as the reload events do.
        fragment.load(false);
    }
}
