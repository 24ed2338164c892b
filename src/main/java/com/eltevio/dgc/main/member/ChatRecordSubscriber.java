/*
 * Subscribes to a chat record request for ChatRecordActivity and works on the activity's shared
 * records list, adapter and list view; onNext changes the data, onCompleted resets the list view,
 * and onError runs onCompleted before its toast.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.AllChatRecord;

/**
 * Appends a page of chat records, ends refresh and load-more, and shows a failed request's message.
 */
class ChatRecordSubscriber extends ApiSubscriber<AllChatRecord> {
    final ChatRecordActivity activity;

    ChatRecordSubscriber(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AllChatRecord allChatRecord) {
        // Appends without clearing, so any clearing for a refresh has to happen before this runs.
        activity.records.addAll(allChatRecord.getList());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    protected void onError(ApiException apiException) {
        // Running onCompleted first stops both indicators on failure too, so the list does not
        // stay in its refreshing or loading state.
        onCompleted();
        activity.showToast(apiException.getErrorMessage());
    }
}
