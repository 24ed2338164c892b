package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MemberSearch;
import com.eltevio.dgc.entity.api.MemberTab;

/**
 * Shows a page of the member list or of search results and ends the loading state of the fragment.
 */
class MemberTabCallback<T> extends ApiSubscriber<T> {
    final MemberFragment fragment;

    MemberTabCallback(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(T page) {
        if (page instanceof MemberSearch) {
            fragment.handleSearchResult((MemberSearch) page);
        } else {
            fragment.handleMemberTab((MemberTab) page);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    protected void onError(ApiException apiException) {
        onCompleted();
        fragment.showToast(apiException.getErrorMessage());
    }
}
