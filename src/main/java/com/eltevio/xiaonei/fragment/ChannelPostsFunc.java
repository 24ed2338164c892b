package com.eltevio.xiaonei.fragment;

import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Takes the posts out of a page of a channel's list; a page without a list has none.
 */
class ChannelPostsFunc implements Func1<PostsCollectionApi, List<PostsSimpleInfo>> {
    final ChannelPostsBaseFragment owner;

    ChannelPostsFunc(ChannelPostsBaseFragment owner) {
        this.owner = owner;
    }

    /**
     * A page whose post_list is null gives a new empty list, so the size check and the adapter
     * never get null.
     */
    @Override
    public List<PostsSimpleInfo> call(PostsCollectionApi api) {
        return api.getPost_list() == null ? new ArrayList<PostsSimpleInfo>() : api.getPost_list();
    }
}
