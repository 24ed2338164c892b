/*
 * Binds chat records to rows of item_chat_record. The mode set by the owner decides whether a row
 * shows both sender and receiver or only one user. records is the caller's list, stored as passed,
 * so rows follow later changes once the owner notifies. getView reuses row views through a holder
 * kept in the view tag and gives each bound record its own ChatRecordItemClickListener.
 */
package com.eltevio.dgc.main.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.util.TimeUtil;
import com.eltevio.dgc.widget.CommTextView;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.dnvlang.R;

import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {
    final Context context;
    /**
     * Shared with the activity, which clears and fills it; getCount and getRecord read it
     * directly.
     */
    private final List<AllChatRecord.ListBean> records;
    /**
     * 0：所有聊天记录，1：某人的聊天记录
     */
    private int mode;


    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public ChatRecordAdapter(Context context, List<AllChatRecord.ListBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public AllChatRecord.ListBean getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRecordViewHolder viewHolder;

        // A new row is inflated and its child views looked up once; a recycled row gets them back
        // from its tag and skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_record, parent, false);
            viewHolder = new ChatRecordViewHolder();
            viewHolder.avatarA = (ShapeImageView) convertView.findViewById(R.id.iv_usr_a);
            viewHolder.avatarB = (ShapeImageView) convertView.findViewById(R.id.iv_usr_b);
            viewHolder.nameA = (TextView) convertView.findViewById(R.id.tv_usr_a);
            viewHolder.nameB = (TextView) convertView.findViewById(R.id.tv_usr_b);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.contentText = (CommTextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatRecordViewHolder) convertView.getTag();
        }

        AllChatRecord.ListBean chatRecord = getRecord(position);
        if (mode == 0) {
            // Rows are recycled, so one that last showed mode 1 may still have its B side GONE; it
            // is made visible again here.
            viewHolder.avatarB.setVisibility(View.VISIBLE);
            viewHolder.nameB.setVisibility(View.VISIBLE);

            // Each avatar URL is built from the comm_cut_img_url string resource and a tx id:
            // from_tx_id for the A side, to_tx_id for the B side.
            String avatarA = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, chatRecord.getFrom_tx_id());
            String avatarB = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, chatRecord.getTo_tx_id());
            Glide.with(context).load(avatarA).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.avatarA);
            Glide.with(context).load(avatarB).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.avatarB);

            viewHolder.nameA.setText(chatRecord.getFrom_user_name());
            viewHolder.nameB.setText(chatRecord.getTo_user_name());
        } else {
            // One-user mode fills only the A views, from tx_id and user_name.
            viewHolder.avatarB.setVisibility(View.GONE);
            viewHolder.nameB.setVisibility(View.GONE);

            String avatar = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, chatRecord.getTx_id());
            Glide.with(context).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.avatarA);

            viewHolder.nameA.setText(chatRecord.getUser_name());
        }

        // The time is in seconds. Multiplying by 1000L makes the product a long, so a ten-digit
        // seconds value cannot overflow int, whose limit is 2,147,483,647.
        viewHolder.timeText.setText(TimeUtil.formatTime(chatRecord.getSave_time_i()*1000L));
        viewHolder.contentText.setText(chatRecord.getMsgX());

        // A new listener is built on each bind, so a recycled row reports the record it shows now
        // and not the one it showed before.
        convertView.setOnClickListener(new ChatRecordItemClickListener(this,chatRecord));

        return convertView;
    }

    private class ChatRecordViewHolder {
        ShapeImageView avatarA, avatarB;
        TextView nameA, nameB, timeText;
        CommTextView contentText;
    }
}
