/*
 * Runs when a chat record request is subscribed and passes the loading hint string to the list's
 * setDataError.
 */
package com.eltevio.dgc.main.member;

import selnotia.dnvlang.R;
import rx.functions.Action0;

class ChatRecordLoadingAction implements Action0 {
    final ChatRecordActivity activity;

    ChatRecordLoadingAction(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.listView.setDataError(activity.getString(R.string.xlistview_header_hint_loading));
    }
}
