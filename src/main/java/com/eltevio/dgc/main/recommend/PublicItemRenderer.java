/*
 * Singleton renderer for public-account rows. One inflated row holds two layouts and toggles
 * between them: a one-picture layout when the item has images and a text-only layout otherwise.
 * Both show the subject and a trimmed summary, taken from content_simple or, if that is empty,
 * from simple. The holder of the row bound last is kept in a field of the shared instance, and
 * TitlePreDrawListener is given this renderer.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

import java.util.List;

/**
 * Description :公众号条目
 */

public class PublicItemRenderer extends RcmdItemBase implements ItemRenderer {
    private static class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, giving lazy, thread-safe creation
         * of the single instance.
         */
        private static final PublicItemRenderer INSTANCE = new PublicItemRenderer();
    }

    public static final ItemRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Overwritten on each getView, so it points to whichever row was bound last.
     */
    PublicViewHolder holder;

    @Override
    public View getView(final int position, View contentView, ViewGroup parent, List<PostsSimpleInfo> list,
                        Context context, final BaseAdapter mAdapter) {
        final PostsSimpleInfo item = list.get(position);
        if (contentView == null) {
            holder = new PublicViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_public, parent, false);
            // The base initViews fills the common fields before this layout's own views are looked
            // up.
            initViews(holder, contentView);
            holder.onePicLayout = (RelativeLayout) contentView.findViewById(R.id.rl_one_pic);
            holder.noPicLayout = (LinearLayout) contentView.findViewById(R.id.ll_no_pic);
            holder.title = (TextView) contentView.findViewById(R.id.tv_title);
            holder.titleOnePic = (TextView) contentView.findViewById(R.id.tv_title_one_pic);
            holder.content = (TextView) contentView.findViewById(R.id.tv_content);
            holder.contentOnePic = (TextView) contentView.findViewById(R.id.tv_content_one_pic);
            holder.picOnePic = (ImageView) contentView.findViewById(R.id.iv_pic_one_pic);
            holder.lineView = contentView.findViewById(R.id.line_view);
            contentView.setTag(holder);
        } else {
            holder = (PublicViewHolder) contentView.getTag();
        }
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);        //首条不显示分割线
        List<String> imgList = item.getImg_list();
        if ((imgList != null) && (imgList.size() != 0)) {           //图片存在显示单图
            holder.noPicLayout.setVisibility(View.GONE);
            holder.onePicLayout.setVisibility(View.VISIBLE);
            String imgId = imgList.get(0);
            // Uses the width declared in the picture's layout params, not its measured width, and
            // only the first image is shown.
            int imgWidth = calcImageWidth(holder.picOnePic.getLayoutParams().width, imgId, item.getImg_wh());
            ImageLoader.displayImage(ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imgId, imgWidth, imgWidth, false), holder.picOnePic);
            holder.titleOnePic.setText(item.getSubject());
            // Registers a pre-draw listener on the title, which runs before the title's next draw
            // once it has been measured.
            holder.titleOnePic.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this));
            String contentStr = item.getContent_simple();
            // Empty or null content_simple falls back to simple. For example, content_simple ""
            // and simple "  hi " display "hi", and a null summary skips the trim and shows as
            // empty text.
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = item.getSimple();
            }
            if (contentStr != null) {
                contentStr = contentStr.trim();
            }
            holder.contentOnePic.setText(contentStr);
        } else {                                                    //图片不存在显示无图
            holder.noPicLayout.setVisibility(View.VISIBLE);
            holder.onePicLayout.setVisibility(View.GONE);
            holder.title.setText(item.getSubject());
            String contentStr = item.getContent_simple();
            // Same fallback as the one-picture layout: simple replaces an empty or null
            // content_simple, then the result is trimmed unless it is null.
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = item.getSimple();
            }
            if (contentStr != null) {
                contentStr = contentStr.trim();
            }
            holder.content.setText(contentStr);
        }
        bindItem(holder, item, context, mAdapter);
        // A new listener is created on each bind so it holds the item now at this position.
        contentView.setOnClickListener(new PublicItemClickListener(this, context, item));
        return contentView;
    }

    // ViewHolder对象
    class PublicViewHolder extends CommonViewHolder {
        RelativeLayout onePicLayout;
        LinearLayout noPicLayout;
        TextView title;
        TextView titleOnePic;
        TextView content;
        TextView contentOnePic;
        ImageView picOnePic;
        View lineView;
    }
}
