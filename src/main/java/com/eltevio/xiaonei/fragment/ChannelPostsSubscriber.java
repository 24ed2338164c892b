package com.eltevio.xiaonei.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.List;

/**
 * Shows a page of a channel's posts: the first page (the one saved to the cache) replaces the
 * list, later pages are added to it.
 */
class ChannelPostsSubscriber extends ApiSubscriber<List<PostsSimpleInfo>> {
    final ChannelPostsBaseFragment owner;
    final boolean firstPage;

    ChannelPostsSubscriber(ChannelPostsBaseFragment owner, boolean firstPage) {
        this.owner = owner;
        this.firstPage = firstPage;
    }

    @Override
    public void onNext(List<PostsSimpleInfo> posts) {
        if (firstPage) {
            owner.postsAdapter.setData(posts);
        } else {
            owner.postsAdapter.addData(posts);
        }
        // Only a page of exactly 20 posts leaves the foot offering more; 19 or fewer ends the
        // list.
        owner.listView.stopLoading(posts.size() == 20);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A failed later page steps pageIndex back so the same page is asked again; the foot stays
     * enabled to retry.
     */
    @Override
    protected void onError(ApiException e) {
        if (!firstPage) {
            owner.pageIndex--;
        }
        owner.listView.stopLoading(true);
        owner.showToast(e.getMessage());
    }
}
