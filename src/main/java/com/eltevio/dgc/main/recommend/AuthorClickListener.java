/*
 * Made for one post row, it starts PersonalActivity from the given context and passes three fields
 * of the post's author as extras.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.personal.PersonalActivity;

/**
 * Opens the personal page of a post's author.
 */
class AuthorClickListener implements View.OnClickListener {
    final RcmdItemBase owner;
    final PostsSimpleInfo item;
    final Context context;

    AuthorClickListener(RcmdItemBase owner, PostsSimpleInfo item, Context context) {
        this.owner = owner;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PersonalActivity.class);
        // The author's uid, user name and tx_id go under "user_id", "name" and "tx_id", keys that
        // differ from the "uid" and "nick" used for chat records.
        intent.putExtra("user_id", item.getUid());
        intent.putExtra("name", item.getUser_name());
        intent.putExtra("tx_id", item.getTx_id());
        context.startActivity(intent);
    }
}
