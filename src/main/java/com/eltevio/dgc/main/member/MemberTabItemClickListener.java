/*
 * Made for one member row, it starts ChatRecordActivity from the adapter's context with the
 * member's uid and user name.
 */
package com.eltevio.dgc.main.member;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.MemberTab;

/**
 * Opens the private chat records of the member of a row.
 */
class MemberTabItemClickListener implements View.OnClickListener {
    final MemberTabAdapter adapter;
    final MemberTab.UserListBean user;

    MemberTabItemClickListener(MemberTabAdapter adapter, MemberTab.UserListBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChatRecordActivity.class);
        // Uses the "uid" and "nick" keys that ChatRecordItemClickListener also sends to this
        // screen.
        intent.putExtra("uid", user.getUid());
        intent.putExtra("nick", user.getUser_name());
        adapter.context.startActivity(intent);
    }
}
