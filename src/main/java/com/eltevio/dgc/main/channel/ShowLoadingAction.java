/*
 * Rx Action0 that shows the channel list fragment's loading dialog with the loading_now text each
 * time it is called.
 */
package com.eltevio.dgc.main.channel;

import selnotia.dnvlang.R;

import rx.functions.Action0;

/**
 * 显示加载中的提示
 */
class ShowLoadingAction implements Action0 {
    final ChannelListFragment channelFragment;

    ShowLoadingAction(ChannelListFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void call() {
        // getString needs the fragment attached to its host, or it throws IllegalStateException.
        channelFragment.showLoadingDialog(channelFragment.getString(R.string.loading_now));
    }
}
