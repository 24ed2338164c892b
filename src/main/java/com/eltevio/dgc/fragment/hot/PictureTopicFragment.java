/*
 * Fills the square's posts page with an ImagePostsAdapter and asks ApiClient's getNewPostsWithImgs
 * for each page, while SquarePostsFragment does the paging, the refresh and the display.
 */
package com.eltevio.dgc.fragment.hot;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.adapter.ImagePostsAdapter;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

import rx.Observable;

/**
 * The square's page of the newest posts with pictures.
 */
public class PictureTopicFragment extends SquarePostsFragment {
    @Override
    protected BaseListAdapter createAdapter() {
        return new ImagePostsAdapter(getActivity());
    }

    @Override
    protected Observable<PostsCollectionApi> createRequest(String appKind, int begin, int plen) {
        // begin and plen come from loadPage, so page 2 asks from 20 for 10 posts; every other
        // argument is the same on each request.
        return ApiClient.getInstance().getNewPostsWithImgs(appKind, 0, "", "", "", begin, plen, "yes", true, "yes", "");
    }
}
