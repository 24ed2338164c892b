/*
 * Subscribes to a member search request on MemberFragment: each answer goes to the fragment's
 * handleSearchResult, then the fragment's adapter is redrawn.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MemberSearch;

/**
 * Shows a page of search results and ends the loading state of the fragment.
 */
class MemberSearchCallback extends ApiSubscriber<MemberSearch> {
    final MemberFragment fragment;

    MemberSearchCallback(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(MemberSearch memberSearch) {
        fragment.handleSearchResult(memberSearch);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        // Called from onError as well, so loading is cleared whether this request finishes or
        // fails.
        fragment.loading = false;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    protected void onError(ApiException apiException) {
        // Runs the shared reset before the toast, so the fragment's state ends the same way as on
        // success.
        onCompleted();
        fragment.showToast(apiException.getErrorMessage());
    }
}
