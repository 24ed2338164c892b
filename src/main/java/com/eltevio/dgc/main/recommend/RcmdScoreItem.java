/*
 * Renders a points-trade recommendation row: a title, a summary, up to three thumbnails, a price,
 * a buy or exchange count and a summary of the hidden content. It uses the same shared renderer
 * instance and tag-cached ViewHolder as the other row types. On a fresh row, initViews fills the
 * common views before this class finds its own. Each bind writes the score-specific fields, builds
 * the hidden-content text with buildPayHideInfo, lets bindItem fill the author and stats fields,
 * and installs a ScoreItemClickListener for the item.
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
import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

import java.util.List;
import java.util.Map;

/**
 * 积分交易内容项
 */
public class RcmdScoreItem extends RcmdItemBase implements ItemRenderer {

    /**
     * Returns the one instance, created when the holder class is first initialized.
     */
    public static final ItemRenderer getInstance() {
        return RcmdScoreItem.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ItemRenderer instance = new RcmdScoreItem();
    }

    /**
     * 推荐积分交易样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, final List<PostsSimpleInfo> list, final Context context, BaseAdapter adapter) {
        final PostsSimpleInfo item = list.get(position);
        ViewHolder viewHolder;

        // Only a fresh row is inflated and searched; a recycled row already holds its ViewHolder
        // as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_score, parent, false);
            initViews(viewHolder, convertView);

            viewHolder.pic1View = (ImageView) convertView.findViewById(R.id.iv_pic1);
            viewHolder.pic2View = (ImageView) convertView.findViewById(R.id.iv_pic2);
            viewHolder.pic3View = (ImageView) convertView.findViewById(R.id.iv_pic3);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.picsNumView = (TextView) convertView.findViewById(R.id.tv_pics_num);
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            viewHolder.imageGroupView = (LinearLayout) convertView.findViewById(R.id.ll_image_group);
            viewHolder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);
            viewHolder.payHideInfoView = (TextView) convertView.findViewById(R.id.tv_pay_hide_info);
            viewHolder.payNumView = (TextView) convertView.findViewById(R.id.tv_pay_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on every bind for recycled rows; position 0 is the only row without the
        // divider.
        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(item.getSubject());
        String summaryStr = item.getContent_simple();
        // A null or "" content_simple falls back to getSimple; the result is shown without
        // trimming.
        if (TextUtils.isEmpty(summaryStr)) {
            summaryStr = item.getSimple();
        }
        viewHolder.contentView.setText(summaryStr);
        List<String> imgList = item.getImg_list();
        Map<String, String> img_wh = item.getImg_wh();//图片宽高，key 为 "w"/"h" 加图片 id
        // No images hides the group; otherwise slot one is always filled and slots two and three
        // depend on the count.
        if (imgList != null && imgList.size() != 0) {
            int imgCount = imgList.size();
            viewHolder.imageGroupView.setVisibility(View.VISIBLE);
            String img = imgList.get(0);
            // An unlaid-out view reports 0, which makes calcImageWidth request 500 for both width
            // and height.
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
                // INVISIBLE keeps the empty slot's layout space, unlike GONE.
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
            // Shown only for more than three images, e.g. 5 images give "5+"; the text is written
            // even when hidden.
            viewHolder.picsNumView.setVisibility(imgCount > 3 ? View.VISIBLE : View.GONE);
            viewHolder.picsNumView.setText(imgCount + "+");
        } else {
            viewHolder.imageGroupView.setVisibility(View.GONE);
        }
        // The smaller text style is applied on each bind.
        viewHolder.moneyView.setSmallTextSize(R.style.text_size_small_small);
        String buyNum = item.getPay_num();
        // A count of "0", null or "" hides the label, but its text is still set below.
        if ("0".equals(buyNum) || TextUtils.isEmpty(buyNum)) {
            viewHolder.payNumView.setVisibility(View.GONE);
        } else {
            viewHolder.payNumView.setVisibility(View.VISIBLE);
        }
        // k_status 64 (1 << 6) pairs the xn_exchange suffix with money type 1, e.g. "8" followed
        // by that string; any other status uses xn_buy and type 0.
        if (item.getK_status() == 1 << 6) {
            viewHolder.payNumView.setText(buyNum + context.getString(R.string.xn_exchange));
            viewHolder.moneyView.setType(1);
        } else {
            viewHolder.payNumView.setText(buyNum + context.getString(R.string.xn_buy));
            viewHolder.moneyView.setType(0);
        }
        viewHolder.moneyView.setText(item.getPay_value());
        // The hidden-content text is rebuilt from the item on every bind.
        viewHolder.payHideInfoView.setText(buildPayHideInfo(context, item));
        bindItem(viewHolder, item, context, adapter);


        convertView.setOnClickListener(new ScoreItemClickListener(this, context, item));
        return convertView;
    }

    /**
     * Builds the hidden-content line from the xn_hide prefix plus a part for each positive hidden
     * size: text, images, then files.
     */
    private String buildPayHideInfo(Context context, PostsSimpleInfo item) {
        StringBuilder hideInfoBuilder = new StringBuilder();
        hideInfoBuilder.append(context.getResources().getString(R.string.xn_hide));
        // Each part is the count followed by its suffix, e.g. content_size 2, img_size 0 and
        // file_size 1 give the prefix, then "2" with xn_hide_text, then "1" with xn_hide_file,
        // with no image part.
        if (item.getContent_size() > 0) {
            hideInfoBuilder.append(item.getContent_size() + context.getResources().getString(R.string.xn_hide_text));
        }
        if (item.getImg_size() > 0) {
            hideInfoBuilder.append(item.getImg_size() + context.getResources().getString(R.string.xn_hide_pic));
        }
        if (item.getFile_size() > 0) {
            hideInfoBuilder.append(item.getFile_size() + context.getResources().getString(R.string.xn_hide_file));
        }
        String hideInfoStr = hideInfoBuilder.toString();
        // One trailing full-width "，" or ASCII "," is removed; a second trailing comma would
        // remain.
        if (hideInfoStr.endsWith("，") || hideInfoStr.endsWith(",")) {
            hideInfoStr = hideInfoStr.substring(0, hideInfoStr.length() - 1);
        }
        return hideInfoStr;
    }
}
