package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

/**
 * A posts list whose rows open the post's detail.
 */
public abstract class BasePostsAdapter extends BaseListAdapter {
    public BasePostsAdapter(Context context) {
        super(context);
    }

    /** The detail screen of a post, as a list row opens it. */
    public static Intent detailIntent(Context context, PostsSimpleInfo info) {
        // The post travels as an Intent extra, so PostsSimpleInfo must be a type an Intent can
        // carry. The keys and the "hotInfo_page" value must match what the detail screen reads.
        Intent intent = new Intent(context, LbbsPostViewActivity.class);
        intent.putExtra("page", "hotInfo_page");
        intent.putExtra("hotInfo", info);
        return intent;
    }

    /**
     * Opens the detail of the row's post.
     */
    public class ItemClickListener implements View.OnClickListener {
        final int position;
        final PostsSimpleInfo info;

        public ItemClickListener(int position, PostsSimpleInfo info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The adapter's context must be able to start an activity without
            // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
            context.startActivity(detailIntent(context, info));
        }
    }

    /**
     * A long press on a row: the list does nothing with it and lets it pass.
     */
    public class ItemLongClickListener implements View.OnLongClickListener {
        final int position;
        final PostsSimpleInfo info;

        public ItemLongClickListener(int position, PostsSimpleInfo info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so the view may still go on to its
            // click or context menu.
            return false;
        }
    }
}
