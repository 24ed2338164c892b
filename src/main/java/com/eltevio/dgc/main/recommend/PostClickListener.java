package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;

import com.eltevio.dgc.adapter.BasePostsAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

/**
 * Opens the detail of the post of a row.
 */
class PostClickListener implements View.OnClickListener {
    /**
     * onClick reads only context and item.
     */
    final RcmdItemBase owner;
    final Context context;
    final PostsSimpleInfo item;

    PostClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every style opens its detail through BasePostsAdapter.detailIntent, so a change there
        // reaches all the subclasses.
        context.startActivity(BasePostsAdapter.detailIntent(context, item));
    }
}

/**
 * Opens the detail of a default-style post.
 */
class CommonItemClickListener extends PostClickListener {
    /**
     * This class overrides nothing and behaves exactly like PostClickListener, as do the other
     * styles' listeners below.
     */
    CommonItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of a picture post.
 */
class PhotoItemClickListener extends PostClickListener {
    /**
     * This class has the same behaviour as PostClickListener.
     */
    PhotoItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of an official-account post.
 */
class PublicItemClickListener extends PostClickListener {
    /**
     * This class has the same behaviour as PostClickListener.
     */
    PublicItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of an appointment post.
 */
class DateItemClickListener extends PostClickListener {
    DateItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of a file-share post.
 */
class FileItemClickListener extends PostClickListener {
    FileItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of a long-audio post.
 */
class FmItemClickListener extends PostClickListener {
    FmItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}

/**
 * Opens the detail of a points or purchase post.
 */
class ScoreItemClickListener extends PostClickListener {
    ScoreItemClickListener(RcmdItemBase owner, Context context, PostsSimpleInfo item) {
        super(owner, context, item);
    }
}
