/*
 * Renders a long-audio recommendation row: a title, a cover taken from the first image in
 * img_list, and the audio length formatted as a duration. It uses the shared renderer instance and
 * the tag-cached ViewHolder of the other row types. The audio-specific fields are written first,
 * then bindItem from RcmdItemBase fills the common author and stats fields, and then an
 * FmItemClickListener for the item replaces any earlier one.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.TimeUtil;

import selnotia.dnvlang.R;

import java.util.List;

/**
 * 长语音内容项
 */
public class RcmdFmItem extends RcmdItemBase implements ItemRenderer {

    /**
     * Lazily creates a single shared instance through the holder class on first access.
     */
    public static final ItemRenderer getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ItemRenderer instance = new RcmdFmItem();
    }

    /**
     * 推荐长语音样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, final List<PostsSimpleInfo> list, final Context context, BaseAdapter adapter) {
        final PostsSimpleInfo item = list.get(position);
        ViewHolder viewHolder;

        // A fresh row is inflated and its views found once; a recycled row takes its ViewHolder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_fm, parent, false);
            initViews(viewHolder, convertView);
            viewHolder.pic1View = (ImageView) convertView.findViewById(R.id.iv_pic1);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.lastTimeView = (TextView) convertView.findViewById(R.id.tv_last_time);
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because the view may come from another position; the divider is
        // hidden only at position 0.
        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(item.getSubject());
        List<String> imgList = item.getImg_list();
        // Only the first image is used as the cover. With no images the old picture is cleared from
        // the recycled view.
        if (imgList != null && imgList.size() > 0) {
            String imageId = imgList.get(0);
            // Uses the layout-param width, so the size is known before layout; 0 becomes 500 in
            // calcImageWidth.
            int width = calcImageWidth(viewHolder.pic1View.getLayoutParams().width, imageId, item.getImg_wh());
            String imgUrl = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imageId, width, width, false);

            ImageLoader.displayImage(imgUrl, viewHolder.pic1View);
        } else {
            Glide.clear(viewHolder.pic1View);
        }
        // x_len goes through TimeUtil.formatDuration to become the displayed length text.
        viewHolder.lastTimeView.setText(TimeUtil.formatDuration(item.getX_len()));
        bindItem(viewHolder, item, context, adapter);


        // Replaced on every bind so a click opens the item currently shown in this row.
        convertView.setOnClickListener(new FmItemClickListener(this, context, item));
        return convertView;
    }

}
