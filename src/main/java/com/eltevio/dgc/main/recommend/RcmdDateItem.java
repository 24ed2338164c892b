/*
 * Renders a recommendation row in the date layout: a title, one cover image, a price, and a count
 * of takers whose suffix depends on k_status. It uses the same shared renderer instance and
 * tag-cached ViewHolder as the other row types. initViews runs once per inflated row, and bindItem
 * from RcmdItemBase fills the common author and stats fields after the date-specific ones. Each
 * bind installs a DateItemClickListener for the current item.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.dnvlang.R;

import java.util.List;

/**
 * 约会内容项
 */
public class RcmdDateItem extends RcmdItemBase implements ItemRenderer {

    /**
     * The instance is created lazily on first call through the holder class, with one shared
     * instance for all adapters.
     */
    public static final ItemRenderer getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ItemRenderer instance = new RcmdDateItem();
    }

    /**
     * 推荐约会样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, final List<PostsSimpleInfo> list, final Context context, final BaseAdapter adapter) {
        final PostsSimpleInfo item = list.get(position);
        ViewHolder viewHolder;

        // Lookups happen once per inflated row; a recycled row reuses the ViewHolder stored in its
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_date, parent, false);
            initViews(viewHolder, convertView);
            viewHolder.pic1View = (ImageView) convertView.findViewById(R.id.iv_pic1);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);
            viewHolder.dateNumView = (TextView) convertView.findViewById(R.id.tv_date_num);
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because rows are recycled; only position 0 hides the divider.
        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(item.getSubject());
        String imageId = item.getCover_img_id();
        // With no cover id, the image and its load are cleared, so a recycled row shows no earlier
        // row's cover.
        if (imageId != null) {
            // The width comes from layout params rather than the measured width; a 0 value falls
            // back to 500 inside calcImageWidth.
            int width = calcImageWidth(viewHolder.pic1View.getLayoutParams().width, imageId, item.getImg_wh());
            String imgUrl = ImageUrlUtil.getSizedImageUrl(context, R.string.comm_cut_img_url, imageId, width, width, false);
            ImageLoader.displayImage(imgUrl, viewHolder.pic1View);
        } else {
            Glide.clear(viewHolder.pic1View);
        }
        // The smaller text style is applied on each bind, not once at inflation.
        viewHolder.moneyView.setSmallTextSize(R.style.text_size_small_small);
        viewHolder.moneyView.setText(item.getPay_value());
        String buyNum = item.getPay_num();
        // A count of "0", null or "" hides the label; otherwise, for example, "12" becomes "12人约"
        // when k_status is 256 (1 << 8), and "12购买" for any other status.
        if ("0".equals(buyNum) || TextUtils.isEmpty(buyNum)) {
            viewHolder.dateNumView.setVisibility(View.GONE);
        } else {
            viewHolder.dateNumView.setVisibility(View.VISIBLE);
            if (item.getK_status() == 1 << 8) {
                viewHolder.dateNumView.setText(buyNum + "人约");
            } else {
                viewHolder.dateNumView.setText(buyNum + "购买");
            }
        }
        bindItem(viewHolder, item, context, adapter);

        // A fresh listener each bind keeps a recycled row's click bound to its current item.
        convertView.setOnClickListener(new DateItemClickListener( this,context,item));
        return convertView;
    }

}
