/*
 * Binds one post summary to each row of a posts feed, building a row once and reusing it through
 * the ViewHolder kept in the view's tag. getView reads the PostsSimpleInfo at the position from
 * the inherited dataList and fills the author name and flags, the post flag, avatar, time, title,
 * HTML-converted preview, praise and comment counts and up to three thumbnails, then attaches
 * click and long-click listeners. Rows are recycled, so every visibility a post can change is set
 * again on each bind rather than only at inflation. HotPostsAdapter is treated differently when a
 * post has pictures.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.adapter.BasePostsAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.FlagUtil;
import com.eltevio.dgc.util.text.HtmlTextUtils;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.CommTextView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;
import com.eltevio.dgc.util.TimeUtil;

import selnotia.dnvlang.R;

import java.util.List;

public class PostsListAdapter extends BasePostsAdapter {
    public PostsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row: the layout is inflated and each child is looked up
        // once, so later binds of the recycled view skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                R.layout.xn_public_circle_posts_item_layout, parent, false);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) convertView.findViewById(R.id.oc_posts_flag_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) convertView.findViewById(R.id.hot_item_kind_name);
            holder.buyLayout = (LinearLayout) convertView.findViewById(R.id.hot_item_buy_ll);
            // The buy areas are hidden once at inflation, and nothing later in getView shows them,
            // so they stay hidden for the life of the row.
            holder.buyLayout.setVisibility(View.GONE);
            holder.buyNumView = (TextView) convertView.findViewById(R.id.hot_item_buy_num_tv);
            holder.channelBuyLayout = (LinearLayout) convertView.findViewById(R.id.channel_buy_item_ll);
            holder.channelBuyLayout.setVisibility(View.GONE);
            holder.channelBuyIcon = (ImageView) convertView.findViewById(R.id.channel_buy_item_iv);
            holder.channelBuyNumView = (TextView) convertView.findViewById(R.id.channel_buy_item_num_tv);
            holder.titleView = (CommTextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.contentView = (CommTextView) convertView.findViewById(R.id.hot_item_content_tv);
            holder.picContentLayout = (RelativeLayout) convertView.findViewById(R.id.home_item_pic_content_rl);
            holder.flowLayout = (FlagLinearLayout) convertView.findViewById(R.id.flowlayout);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            // The ids fill imageViews in order, so slot 0 holds the first thumbnail; the array has
            // exactly three entries to match.
            final int[] imageViewIds = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < imageViewIds.length; i++) {
                holder.imageViews[i] = (ImageView) convertView.findViewById(imageViewIds[i]);
            }
            holder.goodView = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.dengji_tv);
            holder.roleView = (TextView) convertView.findViewById(R.id.me_juese_kind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostsSimpleInfo info = dataList.get(position);
        holder.nameView.setText("" + info.getUser_name());
        holder.nameView.setTextColor(Color.parseColor("#787878"));
        holder.flowLayout.setUserFlags(info.getPm(), null, info.getUser_group(), info.getUser_level());
        holder.flagLayout.setFlag(FlagUtil.parseFlag(info.getPost_flag()));
        // An empty id or the id "0" counts as no avatar and shows the default head, which also
        // replaces any image a recycled row still shows.
        if (!TextUtils.isEmpty(info.getTx_id()) && !info.getTx_id().equals("") && !info.getTx_id().equals("0")) {
            String avatar = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, info.getTx_id());
            Glide.with(context).load(avatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
        }
        // create_time is in seconds; multiplying by 1000L does the math in long, so 1500000000
        // becomes 1500000000000 ms instead of overflowing int.
        holder.timeView.setText(TimeUtil.formatTime(info.getCreate_time() * 1000L));

        holder.titleView.setText("" + info.getSubject());
        // A null preview becomes an empty string before HTML conversion, and visibility below is
        // judged on the converted text, so HTML that renders to nothing also hides the view.
        holder.contentView.setText(HtmlTextUtils.convertHtml(info.getSimple() == null ? "" : info.getSimple()));
        if (holder.contentView.getText().toString().equals("")) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }

        holder.goodView.setText("" + info.getPraise_num());
        int replynum = info.getReply_num();
        int subrnum = info.getSubr_num();
        // The shown count adds replies and sub-replies, e.g. 5 replies and 3 sub-replies show 8.
        holder.commentView.setText("" + (replynum + subrnum));

        final List<String> imgList = info.getImg_list();
        if (imgList == null || imgList.size() == 0) {
            holder.picContentLayout.setVisibility(View.GONE);
        } else {
            holder.picContentLayout.setVisibility(View.VISIBLE);
            // All three slots are made visible first because a recycled row may have hidden some;
            // slots past the image count then become INVISIBLE, which keeps their space so the
            // visible thumbnails keep their size and place.
            holder.imageViews[0].setVisibility(View.VISIBLE);
            holder.imageViews[1].setVisibility(View.VISIBLE);
            holder.imageViews[2].setVisibility(View.VISIBLE);
            if (imgList.size() == 1) {
                holder.imageViews[1].setVisibility(View.INVISIBLE);
                holder.imageViews[2].setVisibility(View.INVISIBLE);
            } else if (imgList.size() == 2) {
                holder.imageViews[2].setVisibility(View.INVISIBLE);
            }
            int count = 0;
            // Each image is loaded as a 300 by 300 sized URL into the next slot; the break after
            // slot 2 stops at three, so a list of five fills slots 0 to 2 and never indexes past
            // the array.
            for (String imgsrc : imgList) {
                String url = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imgsrc, 300, 300, false);
                Glide.with(context).load(url).centerCrop().into(holder.imageViews[count]);
                if (count == 2) {
                    break;
                }
                ++count;
            }
        }

        // An exact class check: for this adapter and every subclass except HotPostsAdapter, a post
        // that shows pictures hides its text preview, while hot posts keep both.
        if (getClass() != HotPostsAdapter.class) {
            if (holder.picContentLayout.getVisibility() == View.VISIBLE) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(holder.contentView.getVisibility());
            }
        }

        // New listeners are built on every bind so a recycled row acts on its current position and
        // post, not on the one it showed before.
        convertView.setOnClickListener(new ItemClickListener(position, info));
        convertView.setOnLongClickListener(new ItemLongClickListener(position, info));
        return convertView;
    }

    /**
     * Holds the row's child views found at inflation; it is stored as the row's tag and read back
     * when the view is reused, and PostsSearchAdapter fills only the part its own layout uses.
     */
    public class ViewHolder {
        RelativeLayout picContentLayout;
        View lineView;
        public OCPostsFlagLayout flagLayout;
        public ImageView avatarView; //用户头像
        public TextView userNameView; //用户名
        public TextView timeView; //显示时间
        public TextView kindNameView; //板块名称
        protected LinearLayout buyLayout;
        protected TextView buyNumView;
        protected LinearLayout channelBuyLayout;
        protected ImageView channelBuyIcon;
        protected TextView channelBuyNumView;
        public CommTextView titleView; //文章标题
        public CommTextView contentView;
        protected FlagLinearLayout flowLayout;
        TextView nameView;
        ImageView imageViews[] = new ImageView[3];
        public TextView goodView; //赞
        public TextView commentView; //评论数
        public TextView levelView;
        public TextView roleView;
    }


}
