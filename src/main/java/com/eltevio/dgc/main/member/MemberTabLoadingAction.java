/*
 * Runs on subscribing to a member list request: sets loading so no second request starts, and puts
 * the loading hint on the list.
 */
package com.eltevio.dgc.main.member;

import selnotia.dnvlang.R;
import rx.functions.Action0;

class MemberTabLoadingAction implements Action0 {
    final MemberFragment fragment;

    MemberTabLoadingAction(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = true;
        fragment.listView.setDataError(fragment.getString(R.string.xlistview_header_hint_loading));
    }
}
