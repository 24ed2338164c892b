/*
 * Subscribes to a member list request on MemberFragment: handleMemberTab takes each answer, then
 * the fragment's adapter is redrawn.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MemberTab;

/**
 * Shows a page of the member list and ends the loading state of the fragment.
 */
class MemberTabCallback extends ApiSubscriber<MemberTab> {
    final MemberFragment fragment;

    MemberTabCallback(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(MemberTab memberTab) {
        fragment.handleMemberTab(memberTab);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        // MemberSearchCallback resets the same loading flag and list view, so either kind of
        // request ends the fragment's loading state.
        fragment.loading = false;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    protected void onError(ApiException apiException) {
        // Resets the flag and indicators before showing the error.
        onCompleted();
        fragment.showToast(apiException.getErrorMessage());
    }
}
