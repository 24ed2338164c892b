/*
 * Made for one chat record row, it starts ChatRecordActivity from the adapter's context, passing
 * the record's uid and user name as the "uid" and "nick" extras.
 */
package com.eltevio.dgc.main.member;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.AllChatRecord;

/**
 * Opens the private chat records of the user a record's row stands for.
 */
class ChatRecordItemClickListener implements View.OnClickListener {
    final ChatRecordAdapter adapter;
    final AllChatRecord.ListBean record;

    ChatRecordItemClickListener(ChatRecordAdapter adapter, AllChatRecord.ListBean record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChatRecordActivity.class);
        // MemberTabItemClickListener starts the same screen with these same two keys.
        intent.putExtra("uid", record.getUid());
        intent.putExtra("nick", record.getUser_name());
        adapter.context.startActivity(intent);
    }
}
