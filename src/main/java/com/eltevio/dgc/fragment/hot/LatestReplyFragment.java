/*
 * Fills the square's posts page with a PostsListAdapter and asks ApiClient's getNewPostsAction for
 * each page, while SquarePostsFragment does the paging, the refresh and the display.
 */
package com.eltevio.dgc.fragment.hot;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.xiaonei.adapter.PostsListAdapter;

import rx.Observable;

/**
 * The square's page of the posts with the latest replies.
 */
public class LatestReplyFragment extends SquarePostsFragment {
    @Override
    protected BaseListAdapter createAdapter() {
        return new PostsListAdapter(getActivity());
    }

    @Override
    protected Observable<PostsCollectionApi> createRequest(String appKind, int begin, int plen) {
        // begin and plen come from the base class's loadPage as page times PAGE_SIZE and
        // PAGE_SIZE; the other arguments are the same on every request.
        return ApiClient.getInstance().getNewPostsAction(appKind, 0, "", begin, plen, "yes", true, "yes");
    }
}
