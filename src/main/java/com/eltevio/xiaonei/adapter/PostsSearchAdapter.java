/*
 * Binds post search results, reusing PostsListAdapter's ViewHolder with a separate row layout.
 * Instead of author data each row shows the post's channel image and name, the time is hidden, the
 * stored search key is handed to the title view, and the preview uses the raw content without HTML
 * conversion. The picture area is hidden on every row, and only a click listener is attached.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.FlagUtil;
import com.eltevio.dgc.widget.CommTextView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.dnvlang.R;

import java.util.List;

public class PostsSearchAdapter extends PostsListAdapter {
    /**
     * Starts empty so a bind before setKey still passes a non-null key; the key is read only in
     * getView, so a new key reaches rows already on screen only when they are bound again.
     */
    private String key = "";

    public PostsSearchAdapter(Context context) {
        super(context);
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder fields this method writes are looked up; buy areas, flag rows, name,
        // level and role views stay null in holders created here.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.xn_public_circle_posts_item_layout_copy_to_posts_search_layout, parent, false);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) convertView.findViewById(R.id.oc_posts_flag_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) convertView.findViewById(R.id.hot_item_kind_name);
            holder.titleView = (CommTextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.contentView = (CommTextView) convertView.findViewById(R.id.hot_item_content_tv);
            holder.picContentLayout = (RelativeLayout) convertView.findViewById(R.id.home_item_pic_content_rl);
            final int[] imageViewIds = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < imageViewIds.length; i++) {
                holder.imageViews[i] = (ImageView) convertView.findViewById(imageViewIds[i]);
            }
            holder.goodView = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PostsSimpleInfo info = dataList.get(position);

        holder.flagLayout.setFlag(FlagUtil.parseFlag(info.getPost_flag()));
        // An empty kind image id or "0" falls back to the section logo, and while a real image
        // loads the same logo serves as the placeholder.
        if (!TextUtils.isEmpty(info.getKind_img_id()) && !info.getKind_img_id().equals("") && !info.getKind_img_id().equals("0")) {
            String avatar = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, info.getKind_img_id());
            Glide.with(context).load(avatar).placeholder(R.drawable.section_channel_logo).into(holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }

        holder.kindNameView.setText("" + info.getBbs_kind());
        // Hidden on every bind, since search rows show no time even when the view is recycled.
        holder.timeView.setVisibility(View.GONE);

        // The key is set on each bind, before the title text, so every recycled title view gets
        // the adapter's current key.
        holder.titleView.setKey(key);
        holder.titleView.setText("" + info.getSubject());
        // Content is shown as is; empty text hides the view below, and visibility is set on every
        // bind because rows are recycled.
        holder.contentView.setText("" + info.getContent());
        if (holder.contentView.getText().toString().equals("")) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }

        holder.goodView.setText("" + info.getPraise_num());
        int replynum = info.getReply_num();
        int subrnum = info.getSubr_num();
        holder.commentView.setText("" + (replynum + subrnum));

        // 搜索结果不加载图片列表
        final List<String> imgList = null;
        // With the list null this condition always holds, so the picture area is hidden on every
        // result row.
        if (imgList == null || imgList.size() == 0) { //没图隐藏，有图显示
            holder.picContentLayout.setVisibility(View.GONE);
        } else {
            holder.picContentLayout.setVisibility(View.VISIBLE);
            holder.imageViews[0].setVisibility(View.VISIBLE);
            holder.imageViews[1].setVisibility(View.VISIBLE);
            holder.imageViews[2].setVisibility(View.VISIBLE);
            if (imgList.size() == 1){
                holder.imageViews[1].setVisibility(View.INVISIBLE);
                holder.imageViews[2].setVisibility(View.INVISIBLE);
            }else if (imgList.size() == 2){
                holder.imageViews[2].setVisibility(View.INVISIBLE);
            }

            int count = 0;
            for (String imgsrc : imgList) {
                String url = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imgsrc, 300, 300, false);
                Glide.with(context).load(url).centerCrop().into(holder.imageViews[count]);
                if (count == 2) {
                    break;
                }
                ++count;
            }
        }

        // Only a click listener is set; this adapter adds no long-click handler.
        convertView.setOnClickListener(new ItemClickListener(position, info));
        return convertView;
    }
}
