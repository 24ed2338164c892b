package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import selnotia.dnvlang.R;
import selnotia.lbbs.LbbsPostReplyInfo;

/**
 * The comment box of a post: level 1 comments on the post, level 2 answers a reply.
 */
public class CommentControlView extends LinearLayout {
    final EditText editText;
    OnCommentListener listener;
    int replyLevel;
    LbbsPostReplyInfo replyInfo;
    String toId;
    List images;

    /**
     * Told the text to send, the id it answers and the time it was sent (in seconds).
     */
    public interface OnCommentListener {
        void onSendComment(String content, String toId, long timeStamp);
    }

    public CommentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(R.id.comment_edit);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setId(R.id.comment_send);
        send.setText(R.string.send);
        send.setTextColor(0xFFFFFFFF);
        send.setBackgroundResource(R.color.title_bg);
        send.setPadding(24, 16, 24, 16);
        send.setOnClickListener(new SendClickListener(this));
        addView(send);
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    /** Opens the box for a comment on the post. */
    public void showForPost(String postId) {
        // Level 1 answers the post itself, so toId is the post id and no reply is kept.
        show(1, null, postId, getContext().getString(R.string.comment_hint));
    }

    /** Opens the box for an answer to a reply. */
    public void showForReply(LbbsPostReplyInfo info) {
        // Level 2 keeps the reply and sends to its author's userId; info must not be null.
        show(2, info, info.userId, getContext().getString(R.string.reply_hint, info.userName));
    }

    /**
     * Every field is replaced on each opening, so an earlier target never carries over.
     */
    void show(int level, LbbsPostReplyInfo info, String toId, String hint) {
        replyLevel = level;
        replyInfo = info;
        this.toId = toId;
        editText.setHint(hint);
        setVisibility(VISIBLE);
        editText.requestFocus();
    }

    public int getReplyLevel() {
        return replyLevel;
    }

    public LbbsPostReplyInfo getLbbsPostReplyInfo() {
        return replyInfo;
    }

    /** Empties and closes the box after a sent comment. */
    public void reset() {
        // Closing clears the text and the chosen photos, but keeps the level and target until the
        // next show.
        editText.setText("");
        images = null;
        setVisibility(GONE);
    }

    /** The photos chosen to go with the comment. */
    public void setImage(List images) {
        this.images = images;
    }
}

/**
 * Sends the text of the box.
 */
class SendClickListener implements View.OnClickListener {
    final CommentControlView view;

    SendClickListener(CommentControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The time is in whole seconds, e.g. 12345 ms gives 12.
        view.listener.onSendComment(view.editText.getText().toString(), view.toId, System.currentTimeMillis() / 1000);
    }
}
