package com.eltevio.dgc.main.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.entity.api.MemberTab;

/**
 * Opens the private chat records of the user a row (a record's or a member's) stands for.
 */
class ChatRecordItemClickAction implements View.OnClickListener {
    final Context context;
    final String uid;
    final String nick;

    ChatRecordItemClickAction(ChatRecordAdapter adapter, AllChatRecord.ListBean record) {
        this(adapter.context, record.getUid(), record.getUser_name());
    }

    ChatRecordItemClickAction(MemberTabAdapter adapter, MemberTab.UserListBean user) {
        this(adapter.context, user.getUid(), user.getUser_name());
    }

    ChatRecordItemClickAction(Context context, String uid, String nick) {
        this.context = context;
        this.uid = uid;
        this.nick = nick;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ChatRecordActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nick", nick);
        context.startActivity(intent);
    }
}
