/*
 * Renders the default recommendation row: title, a trimmed summary, up to three thumbnails with a
 * count label, plus the author, stats and flag fields shared by all row types. One stateless
 * renderer is shared through getInstance, and per-row view references live in a ViewHolder stored
 * as the row's tag, so a recycled row skips inflation and lookups. On a fresh row, initViews from
 * RcmdItemBase fills the common references before this class looks up its own. On every bind, the
 * row-specific fields are written first, then bindItem fills the common ones, and then a new click
 * listener for the item is installed.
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
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

import java.util.List;
import java.util.Map;

/**
 * 默认内容项
 */
public class RcmdCommonItem extends RcmdItemBase implements ItemRenderer {

    /**
     * The holder class is initialized on the first call, and JVM class initialization makes that
     * one instance without any locking.
     */
    public static final ItemRenderer getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RcmdCommonItem instance = new RcmdCommonItem();
    }

    /**
     * 推荐默认样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, final List<PostsSimpleInfo> list, final Context context, BaseAdapter adapter) {
        final PostsSimpleInfo item = list.get(position);
        ViewHolder viewHolder;

        // Inflation and findViewById run only for a fresh row; a recycled convertView already
        // carries its ViewHolder as its tag, which is why setTag must follow the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_common, parent, false);

            // Looks up the common views that bindItem writes later; the ViewHolder is passed where
            // a CommonViewHolder is expected, so it is one.
            initViews(viewHolder, convertView);

            viewHolder.pic1View = (ImageView) convertView.findViewById(R.id.iv_pic1);
            viewHolder.pic2View = (ImageView) convertView.findViewById(R.id.iv_pic2);
            viewHolder.pic3View = (ImageView) convertView.findViewById(R.id.iv_pic3);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.picsNumView = (TextView) convertView.findViewById(R.id.tv_pics_num);
            viewHolder.lineView =  convertView.findViewById(R.id.line_view);
            viewHolder.imageGroupView = (LinearLayout) convertView.findViewById(R.id.ll_image_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both visibilities are set explicitly because the view may be recycled from another
        // position; the divider is hidden only for position 0.
        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(item.getSubject());
        String summaryStr = item.getContent_simple();
        // A null or "" content_simple falls back to getSimple; a null result skips trimming and
        // setText shows empty text.
        if (TextUtils.isEmpty(summaryStr)) {
            summaryStr = item.getSimple();
        }
        if (summaryStr != null) {
            summaryStr = summaryStr.trim();
        }
        viewHolder.contentView.setText(summaryStr);
        List<String> imgList = item.getImg_list();
        Map<String, String> img_wh = item.getImg_wh();//图片宽高，key 为 "w"/"h" 加图片 id
        // A null or empty list hides the whole image group; otherwise the first image is loaded
        // and the second and third are shown or hidden by count.
        if (imgList != null && imgList.size() != 0) {
            int imgCount = imgList.size();
            viewHolder.imageGroupView.setVisibility(View.VISIBLE);
            String img = imgList.get(0);
            // getWidth() is 0 before layout, so early binds ask calcImageWidth for its 500
            // default; the result is used as both requested width and height.
            int width = calcImageWidth(viewHolder.pic1View.getWidth(), img, img_wh);
            String imageUrl = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, img, width, width, false);
            ImageLoader.displayImage(imageUrl, viewHolder.pic1View);
            if (imgCount > 1) {
                img = imgList.get(1);
                width = calcImageWidth(viewHolder.pic2View.getWidth(), img, img_wh);
                imageUrl = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, img, width, width, false);
                viewHolder.pic2View.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(imageUrl, viewHolder.pic2View);
            } else {
                // INVISIBLE rather than GONE keeps the slot's layout space when there is no second
                // image.
                viewHolder.pic2View.setVisibility(View.INVISIBLE);
            }
            if (imgCount > 2) {
                img = imgList.get(2);
                width = calcImageWidth(viewHolder.pic2View.getWidth(), img, img_wh);
                imageUrl = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, img, width, width, false);
                viewHolder.pic3View.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(imageUrl, viewHolder.pic3View);
            } else {
                viewHolder.pic3View.setVisibility(View.INVISIBLE);
            }
            // The label appears only with more than three images, e.g. 5 images give "5" followed
            // by the xn_picture string; the text is set even while hidden.
            viewHolder.picsNumView.setVisibility(imgCount > 3 ? View.VISIBLE : View.GONE);
            viewHolder.picsNumView.setText(imgCount + context.getResources().getString(R.string.xn_picture));
        } else {
            // The thumbnails are not cleared here; hiding the group keeps any old images from a
            // recycled row out of sight.
            viewHolder.imageGroupView.setVisibility(View.GONE);
        }
        bindItem(viewHolder, item, context, adapter);

        // A new listener on every bind ties a recycled row's click to the item now shown.
        convertView.setOnClickListener( new CommonItemClickListener(this, context, item));

        return convertView;
    }
}
