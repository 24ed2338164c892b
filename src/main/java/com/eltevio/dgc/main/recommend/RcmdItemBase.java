/*
 * Holds the parts shared by all recommendation row types. initViews looks up the common author,
 * stats and flag views once per inflated row, bindItem writes them on every bind, and
 * calcImageWidth turns a slot width and stored image dimensions into a requested image size.
 * Subclasses call initViews before their own lookups and bindItem after writing their own fields.
 * The class has no fields, so its shared subclass instances keep no per-row state.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.channel.main.ChannelListAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.FlagUtil;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.TimeUtil;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.dnvlang.R;

import java.util.Map;

/**
 * 推荐公共内容项
 */
public abstract class RcmdItemBase implements ItemRenderer{

    /**
     * Must run before bindItem on a newly inflated row, since bindItem writes to every reference
     * found here except the extra text views.
     */
    public void initViews(CommonViewHolder commViewHolder, View convertView) {
        commViewHolder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
        commViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
        commViewHolder.commentsView = (TextView) convertView.findViewById(R.id.tv_comments);
        commViewHolder.browseView = (TextView) convertView.findViewById(R.id.tv_browse);
        commViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        commViewHolder.likeView = (TextView) convertView.findViewById(R.id.tv_like);
        commViewHolder.channelNameView = (TextView) convertView.findViewById(R.id.tv_channel_name);
        commViewHolder.userLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user);
        commViewHolder.userTagLayout = (FlagLinearLayout) convertView.findViewById(R.id.fl_user_tag);
        // These three are created in code with the row's context and are not added to convertView
        // here.
        commViewHolder.extraText1 = new TextView(convertView.getContext());
        commViewHolder.extraText2 = new TextView(convertView.getContext());
        commViewHolder.extraText3 = new TextView(convertView.getContext());
        commViewHolder.flagLayout = (OCPostsFlagLayout) convertView.findViewById(R.id.oc_posts_flag_layout);
    }

    public void bindItem(CommonViewHolder commonViewHolder, final PostsSimpleInfo item, Context context, BaseAdapter adapter) {
        // An avatar id that is null, "" or "0" shows the local logo drawable; any other id is
        // loaded by URL with that drawable as the default.
        if (!TextUtils.isEmpty(item.getTx_id()) && !item.getTx_id().equals("") && !item.getTx_id().equals("0")) {
            String avatarUrl = ImageUrlUtil.getImageUrl(context, R.string.comm_cut_img_url, item.getTx_id());
            ImageLoader.displayWithDefault(avatarUrl, R.drawable.section_channel_logo, commonViewHolder.avatarView);
        } else {
            ImageLoader.displayResource(R.drawable.section_channel_logo, commonViewHolder.avatarView);
        }
        commonViewHolder.nickView.setText(item.getUser_name());
        // Post permission, credit status, group and level are passed together to the tag layout.
        commonViewHolder.userTagLayout.setUserFlags(item.getPost_pm(), item.getCredit_status(), item.getUser_group(), item.getUser_level());
        String likeNum = item.getPraise_num();
        // Only "0" hides the like count; any other value shows it with the xn_praise suffix.
        if ("0".equals(likeNum)) {
            commonViewHolder.likeView.setVisibility(View.GONE);
        } else {
            commonViewHolder.likeView.setVisibility(View.VISIBLE);
            commonViewHolder.likeView.setText(likeNum + context.getString(R.string.xn_praise));
        }
        int comments_num = item.getReply_num();
        int subr_num = item.getSubr_num();
        int download_times = item.getFile_download_num();
        // Replies and sub-replies are summed, e.g. 3 and 2 show "5" with the xn_comment suffix; a
        // sum of 0 or less hides the view.
        if (comments_num + subr_num > 0) {
            commonViewHolder.commentsView.setVisibility(View.VISIBLE);
            commonViewHolder.commentsView.setText((comments_num + subr_num) + context.getString(R.string.xn_comment));
        } else {
            commonViewHolder.commentsView.setVisibility(View.GONE);
        }
        // For k_status 1024 (1 << 10) with downloads above 0, the same view is overwritten with
        // the download count; because this runs after the comment count, it wins, and with no
        // downloads the comment text stays.
        if (item.getK_status() == 1 << 10) {//表示帖子是文件分享
            if (download_times > 0) {
                commonViewHolder.commentsView.setVisibility(View.VISIBLE);
                commonViewHolder.commentsView.setText(download_times + context.getString(R.string.oc_download));
            }
        }

        String readNum = item.getRead_num();
        if ("0".equals(readNum)) {
            commonViewHolder.browseView.setVisibility(View.GONE);
        } else {
            commonViewHolder.browseView.setVisibility(View.VISIBLE);
            // The suffix is xn_listener for k_status 4 and xn_view for any other status.
            if (item.getK_status() == 4) {
                commonViewHolder.browseView.setText(readNum + context.getString(R.string.xn_listener));
            } else {
                commonViewHolder.browseView.setText(readNum + context.getString(R.string.xn_view));
            }
        }
        // create_time is in seconds; multiplying by the long literal 1000L gives milliseconds in
        // long arithmetic.
        commonViewHolder.timeView.setText(TimeUtil.formatTime(item.getCreate_time() * 1000L));
        commonViewHolder.flagLayout.setFlags(FlagUtil.parsePostFlags(item.getPost_flag()), 2);
        // Rows shown by a ChannelListAdapter hide the channel name; every other adapter shows it.
        if (adapter instanceof ChannelListAdapter) {
            commonViewHolder.channelNameView.setVisibility(View.GONE);
        } else {
            commonViewHolder.channelNameView.setVisibility(View.VISIBLE);
            // Appending "" makes a CharSequence, so setText never treats a numeric value as a
            // string resource id.
            commonViewHolder.channelNameView.setText(item.getBbs_kind() + "");
        }
        // The author area's listener is replaced on each bind, so it follows the current item.
        commonViewHolder.userLayout.setOnClickListener(new AuthorClickListener(this, item, context));
    }

    /**
     * Returns the requested image size for a slot of the given width, scaled by the image's long
     * side over its short side as read from img_wh under "w" and "h" plus the image key.
     */
    public int calcImageWidth(int width, String imageKey, Map<String, String> img_wh){
        // 0 is what an unlaid-out view reports, so a fixed 500 is used and the stored dimensions
        // are not read.
        if (width == 0) {
            width = 500;
        } else {
            try {
                // A missing key passes null to parseInt, which throws, and a null map throws too;
                // the catch then returns the width unchanged.
                int wid = Integer.parseInt(img_wh.get("w" + imageKey));
                int hei = Integer.parseInt(img_wh.get("h" + imageKey));
                float ratio;
                // The ratio is at least 1 whichever side is longer, e.g. 800x400 and 400x800 both
                // give 2.
                if (wid > hei) {
                    ratio = (float) wid / (float) hei;
                } else {
                    ratio = (float) hei / (float) wid;
                }
                // The compound assignment truncates the float product back to int, e.g. a 200 slot
                // with 800x400 gives 400, and a 300 slot with 300x450 gives 450.
                width *= ratio;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return width;
    }
}
