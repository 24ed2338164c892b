/*
 * Singleton renderer for photo rows in the recommend list. It inflates a row or reuses the tagged
 * ViewHolder, sets the title, sizes the picture from the first image's stored height and width,
 * and loads that image at a computed size. When there is more than one image it shows the image
 * count, then hands the shared fields to bindItem from RcmdItemBase.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

import java.util.List;
import java.util.Map;

/**
 * Description :图片内容
 */

public class PhotoItemRenderer extends RcmdItemBase implements ItemRenderer {
    /**
     * The holder class loads on the first getInstance call, giving lazy, thread-safe creation of
     * the single instance.
     */
    private static class InstanceHolder {
        private static final ItemRenderer INSTANCE = new PhotoItemRenderer();
    }

    public static final ItemRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent,
                        List<PostsSimpleInfo> list, final Context context, final BaseAdapter mAdapter) {
        final PostsSimpleInfo item = list.get(position);
        final ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_photo, parent, false);
            // The base initViews fills the common fields before the photo-specific views are
            // looked up.
            initViews(holder, contentView);
            holder.picImage = (ImageView) contentView.findViewById(R.id.iv_pic3);
            holder.titleView = (TextView) contentView.findViewById(R.id.tv_title);
            holder.picNumView = (TextView) contentView.findViewById(R.id.tv_pics_num);
            holder.lineView = contentView.findViewById(R.id.line_view);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The first row has no divider above it.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.titleView.setText(item.getSubject());
        List<String> imgList = item.getImg_list();
        if (imgList != null && imgList.size() > 0) {
            int picNum = imgList.size();
            String imgId = imgList.get(0);
            Map<String, String> map = item.getImg_wh();
            if (map != null) {
                // Sizes are stored under "h" and "w" keys followed by the image id. A missing or
                // non-numeric value makes parseInt throw, which the catch below absorbs, leaving
                // the height as it was.
                String height = map.get("h" + imgId);
                String width = map.get("w" + imgId);
                try {
                    int imgHeight = Integer.parseInt(height);
                    int imgWidth = Integer.parseInt(width);
                    // Portrait images get a square view. Otherwise the height follows the aspect
                    // ratio, for example a 600 wide view and a 1200 by 800 image give 600 / 1200 *
                    // 800 = 400.
                    if (imgHeight > imgWidth) {
                        holder.picImage.getLayoutParams().height = holder.picImage.getWidth();
                    } else {
                        float viewWidth = holder.picImage.getWidth();
                        holder.picImage.getLayoutParams().height = (int) ((viewWidth / imgWidth) * imgHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The requested size comes from calcImageWidth with the view's current width, and the
            // same value is passed as both width and height of the URL.
            int imgWidth = calcImageWidth(holder.picImage.getWidth(), imgId, map);
            ImageLoader.displayImage(ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imgId, imgWidth, imgWidth, false), holder.picImage);
            holder.picNumView.setVisibility(picNum > 1 ? View.VISIBLE : View.GONE);
            holder.picNumView.setText(picNum + "图");
        }
        bindItem(holder, item, context, mAdapter);
        // A new listener is created on each bind so it holds the item now at this position.
        contentView.setOnClickListener(new PhotoItemClickListener(this, context, item));
        return contentView;
    }
}
