/*
 * Binds a list of replies to item_post_reply rows, reusing recycled rows. Each row shows the
 * author, time, HTML content, avatar and all answers joined into one HTML text. A tap on the row
 * reaches the OnReplyClickListener through ReplyRowClickListener, and a tap on the name goes to
 * the activity's PosterClickListener. The list is held by reference, so callers change it and then
 * call notifyDataSetChanged.
 */
package selnotia.lbbs;

import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.TimeUtil;

import java.util.List;

import selnotia.dnvlang.R;

/**
 * The replies of a post: author, time, text and the answers to each; a tap on a reply answers
 * it, a tap on its author opens the author's page.
 */
public class PostReplyAdapter extends BaseAdapter {
    final LbbsPostViewActivity activity;
    final List<LbbsPostReplyInfo> replies;
    OnReplyClickListener listener;

    /**
     * Told the reply tapped.
     */
    public interface OnReplyClickListener {
        void onReplyClick(LbbsPostReplyInfo info);
    }

    public PostReplyAdapter(LbbsPostViewActivity activity, List<LbbsPostReplyInfo> replies, Handler handler) {
        this.activity = activity;
        this.replies = replies;
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /** Replies carry no voice here, so there is nothing playing to pause. */
    public void pausePlayback() {
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public LbbsPostReplyInfo getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not reply ids, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view and listener of a reused row is set again below, so nothing from the reply it
        // showed before stays on screen.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_post_reply, parent, false);
        LbbsPostReplyInfo info = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.reply_name);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        name.setText("" + info.userName);
        name.setOnClickListener(activity.new PosterClickListener(info));
        ((TextView) view.findViewById(R.id.reply_time)).setText(TimeUtil.formatTime(info.createTime * 1000L));
        ((TextView) view.findViewById(R.id.reply_content)).setText(Html.fromHtml("" + info.content));
        ImageView avatar = (ImageView) view.findViewById(R.id.reply_avatar);
        ImageLoader.displayWithDefault(ImageUrlUtil.getImageUrl(activity, R.string.comm_cut_img_url, info.avatarId),
                R.drawable.img_placeholder, avatar);
        TextView subView = (TextView) view.findViewById(R.id.reply_subs);
        StringBuilder subs = new StringBuilder();
        if (info.subReplies != null) {
            for (LbbsPostReplyInfo sub : info.subReplies) {
                // The separator goes only before the second and later answers. For example,
                // answers by A "hi" and B "ok" give "<b>A</b>：hi<br/><b>B</b>：ok".
                subs.append(subs.length() > 0 ? "<br/>" : "").append("<b>").append(sub.userName).append("</b>：").append(sub.content);
            }
        }
        subView.setText(Html.fromHtml(subs.toString()));
        // With no answers the builder stays empty and the answer text is hidden.
        subView.setVisibility(subs.length() > 0 ? View.VISIBLE : View.GONE);
        // Each bind makes a new listener holding this row's reply, so a reused row never answers
        // its previous reply.
        view.setOnClickListener(new ReplyRowClickListener(this, info));
        return view;
    }
}

/**
 * Answers the reply of a row.
 */
class ReplyRowClickListener implements View.OnClickListener {
    final PostReplyAdapter adapter;
    final LbbsPostReplyInfo info;

    ReplyRowClickListener(PostReplyAdapter adapter, LbbsPostReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (adapter.listener != null) {
            adapter.listener.onReplyClick(info);
        }
    }
}
