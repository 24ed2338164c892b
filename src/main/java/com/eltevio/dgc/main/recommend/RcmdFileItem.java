/*
 * Renders a file-share recommendation row: a file-type icon, a file count with total size, a title
 * and an optional price. It uses the shared-instance and tag-cached ViewHolder pattern of the
 * other row types. initViews fills the common view references once per inflated row, bindItem
 * fills the author and stats fields after the file-specific ones, and each bind installs a
 * FileItemClickListener for the item.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.file.FileSizeFormatter;
import com.eltevio.xiaonei.richtext.FileIconMapper;

import selnotia.dnvlang.R;

import java.util.List;

/**
 * 文件分享内容项
 */
public class RcmdFileItem extends RcmdItemBase implements ItemRenderer {

    public static final ItemRenderer getInstance() {

        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RcmdFileItem instance = new RcmdFileItem();
    }

    /**
     * 推荐文件分享样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, final List<PostsSimpleInfo> list, final Context context, BaseAdapter adapter) {
        final PostsSimpleInfo item = list.get(position);
        ViewHolder viewHolder;

        // Views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_file, parent, false);
            initViews(viewHolder, convertView);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            viewHolder.fileIconView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            viewHolder.fileDescView = (TextView) convertView.findViewById(R.id.tv_file_desc);
            viewHolder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The icon lookup takes an extension with a leading dot, so a file_type of "pdf" is passed
        // as ".pdf".
        viewHolder.fileIconView.setImageResource(FileIconMapper.getIconRes("." + item.getFile_type()));
        // An exception while building the description is swallowed, and the view keeps whatever
        // text it already had.
        try{
            // For example, 3 files give "3个文件，共" followed by the formatted total size.
            viewHolder.fileDescView.setText(item.getFile_num() + "个文件，共" + FileSizeFormatter.format(item.getFilesize()));

        } catch(Exception e){}

        viewHolder.titleView.setText(item.getSubject());
        // The money view's type is set to 1 on each bind.
        viewHolder.moneyView.setType(1);
        String payValue = item.getPay_value();
        // Only the exact string "0" hides the price; null or any other value shows the view with
        // that text.
        if (!"0".equals(payValue)) {
            viewHolder.moneyView.setVisibility(View.VISIBLE);
            viewHolder.moneyView.setText(payValue);
        } else {
            viewHolder.moneyView.setVisibility(View.GONE);
        }
        bindItem(viewHolder, item, context, adapter);


        convertView.setOnClickListener(new FileItemClickListener(this, context, item));


        return convertView;
    }

}
