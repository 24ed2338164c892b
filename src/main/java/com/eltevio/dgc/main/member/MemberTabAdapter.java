/*
 * Binds member rows to item_tab from a list that setUsers can swap between the member list and the
 * search results. In member mode, the first row and each change between manager and non-manager
 * rows get a group title, using the counts from setManagerCount and setMemberCount; in search mode
 * titles are hidden. getView reuses rows through a tagged holder and gives each row a click
 * listener for its user.
 */
package com.eltevio.dgc.main.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.util.TimeUtil;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.dnvlang.R;

import java.util.List;
import java.util.Locale;

public class MemberTabAdapter extends BaseAdapter {
    /**
     * Stored as passed and replaced by setUsers, so getCount and getView read the list last passed
     * in.
     */
    private List<MemberTab.UserListBean> users;
    final Context context;
    private int managerCount;
    private int memberCount;
    private boolean searching;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public MemberTabAdapter(List<MemberTab.UserListBean> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    public MemberTab.UserListBean getUser(int position) {
     return    users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberTabViewHolder holder;
        if (null == convertView) {
            holder = new MemberTabViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
            holder.avatar = (ShapeImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.onlineText = (TextView) convertView.findViewById(R.id.tv_online);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.flagLayout = (FlagLinearLayout) convertView.findViewById(R.id.fl_tag);
            convertView.setTag(holder);
        } else {
            holder = (MemberTabViewHolder) convertView.getTag();
        }

        MemberTab.UserListBean usr = users.get(position);

        // A title shows at row 0 and wherever the manager flag differs from the row above.
        // Example: with managerCount 2 and rows 0–1 managers, titles appear at row 0 with 2 and at
        // row 2 with memberCount.
        if (position == 0 || getUser(position - 1).isManager() != usr.isManager()){
            if (searching){
                holder.groupTitle.setVisibility(View.GONE);
            } else {
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(usr.isManager() ? String.format(Locale.CHINESE, "管理员（%d人）", managerCount) : String.format(Locale.CHINESE, "成员（%d人）", memberCount));
            }
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }


        String imageUrl = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, String.valueOf(usr.getTx_id()));
        Glide.with(context).load(imageUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatar);

        holder.nickText.setText(usr.getUser_name());

        // create_time is in seconds and is scaled to milliseconds as a long; when TimeUtil answers
        // 刚刚 the row shows 在线 instead.
        String time = TimeUtil.formatTime(usr.getCreate_time() * 1000L);
        if (time.equals("刚刚")) {
            time = "在线";
        }
        // With location A and time T the text is "A · T"; an empty location leaves only a space
        // before T.
        holder.onlineText.setText(String.format(Locale.CHINESE, "%s %s", TextUtils.isEmpty(usr.getLoc_addr()) ? "" : usr.getLoc_addr() + " ·", time));

        // Recycled rows still hold their last user's flags, so these are removed before manager or
        // user flags are shown.
        holder.flagLayout.removeAllViews();
        if (usr.isManager()) {
            holder.flagLayout.showManagerFlag();
        } else {
            holder.flagLayout.showUserFlags(usr.getCredit_status(), usr.getUser_group(), usr.getChannel_label());
        }

        // Built on every bind, so the listener holds the user this row shows now.
        convertView.setOnClickListener(new MemberTabItemClickListener(this,usr));

        return convertView;
    }

    public void setManagerCount(int managerCount) {
        this.managerCount = managerCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Does not notify by itself; the caller repaints, as afterTextChanged does with
     * notifyDataSetChanged.
     */
    public void setUsers(List<MemberTab.UserListBean> users, boolean searching) {
        this.users = users;
        this.searching = searching;
    }

    class MemberTabViewHolder {
        ShapeImageView avatar;
        TextView nickText;
        TextView groupTitle;
        FlagLinearLayout flagLayout;
        TextView onlineText;
    }
}
