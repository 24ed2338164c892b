/*
 * Fills the square's posts page with the hottest posts, each row drawn by HotPostsAdapter instead
 * of the default adapter.
 */
package com.eltevio.xiaonei.fragment;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.fragment.hot.SquarePostsFragment;
import com.eltevio.xiaonei.adapter.HotPostsAdapter;

import rx.Observable;

/**
 * The square's page of the hottest posts.
 */
public class HotTopicFragment extends SquarePostsFragment {
    @Override
    protected BaseListAdapter createAdapter() {
        return new HotPostsAdapter(getActivity());
    }

    @Override
    protected Observable<PostsCollectionApi> createRequest(String appKind, int begin, int plen) {
        // Passes the page's begin and length through; every other argument is the same for every
        // request.
        return ApiClient.getInstance().getHotPosts(appKind, 0, "", begin, plen, "yes", true, "yes");
    }
}
