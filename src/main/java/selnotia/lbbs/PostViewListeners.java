/*
 * Small listener, callback and subscriber classes, each holding the LbbsPostViewActivity and
 * turning a view, menu, dialog or network event into a call on it or on its fields (postDetails,
 * progressDialog, loadingDialog, listView, topFlag, notTopped). Share buttons and share menu items
 * map an index to a name in ShareHelper.PLATFORMS and call requestRefreshPost.
 * ShareUrlRequestAction shows progressDialog, and ShareUrlSubscriber dismisses it on every
 * outcome, so the two belong on the same request. MoreMenuItemClickListener dispatches menu
 * labels, and some branches end in a subscriber such as PushCountSubscriber or
 * FollowedChannelsSubscriber, which leads on to MoveChannelListener and requestMovePost. Most
 * handlers read activity.postDetails without a null check, so the post must be loaded before they
 * can fire.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.PushCountApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.entity.api.ShareUrlApi;
import com.eltevio.dgc.fragment.PushPostDialog;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.ShareHelper;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import rx.functions.Action0;
import selnotia.dnvlang.R;
import selnotia.widget.PostMenuWindow;

// The listeners of the post screen's views, menus and dialogs.

/**
 * Opens the more menu of the title bar.
 */
class TitleMoreClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    TitleMoreClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }
}

/**
 * Goes back, as the back key does.
 */
class TitleBackClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    TitleBackClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/**
 * Opens the comment box from the bottom bar.
 */
class PostedClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    PostedClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentOnPost();
    }
}

/**
 * Opens the comment box from the empty reply row.
 */
class EmptyReplyItemClickListener implements AdapterView.OnItemClickListener {
    final LbbsPostViewActivity activity;

    EmptyReplyItemClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.commentOnPost();
    }
}

/**
 * Asks for more replies from the list's foot.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    LoadMoreClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoreReplies();
    }
}

/**
 * Opens the page of the post's author.
 */
class UserInfoClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    UserInfoClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        // Intent extras are looked up by key, so these three keys must match what the opened
        // screen reads, or it gets no value.
        intent.putExtra("user_id", activity.postDetails.getUid());
        intent.putExtra("name", activity.postDetails.getUser_name());
        intent.putExtra("tx_id", activity.postDetails.getTx_id());
        activity.startActivity(intent);
    }
}

/**
 * Opens the channel of the post.
 */
class ChannelNameClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ChannelNameClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Channel is built from the post's kind id, kind and kind status, in the order the
        // Channel constructor takes them.
        ChannelMainActivity.open(activity, new Channel(activity.postDetails.getKind_id(),
                activity.postDetails.getKind(), activity.postDetails.getKind_status()));
    }
}

/**
 * Praises the post, once signed in.
 */
class PraiseClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    PraiseClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The praise request goes out only when needLogin returns false, and its result is handled
        // by a new PraiseCallback.
        if (!activity.needLogin(new Intent())) {
            activity.requestPraise(new PraiseCallback(activity));
        }
    }
}

/**
 * Shares the post to one platform of ShareHelper.PLATFORMS (null: the choice of all).
 */
class PlatformShareClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;
    /**
     * Index into ShareHelper.PLATFORMS, checked only at click time: an out-of-range value throws
     * ArrayIndexOutOfBoundsException when tapped.
     */
    final int platform;

    PlatformShareClickListener(LbbsPostViewActivity activity, int platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // Makes the same call as ShareItemClickListener, so a button and a menu item with the same
        // index share in the same way.
        activity.requestRefreshPost(ShareHelper.PLATFORMS[platform], true, false);
    }
}

/**
 * Shares the post to WeChat.
 */
class WechatShareClickListener extends PlatformShareClickListener {
    WechatShareClickListener(LbbsPostViewActivity activity) {
        // The subclasses fix only the index (1, 0, 3 and 5 here and below), so reordering
        // ShareHelper.PLATFORMS changes the target of all four buttons.
        super(activity, 1);
    }
}

/**
 * Shares the post to the WeChat moments.
 */
class FriendShareClickListener extends PlatformShareClickListener {
    FriendShareClickListener(LbbsPostViewActivity activity) {
        super(activity, 0);
    }
}

/**
 * Shares the post to QQ.
 */
class QqShareClickListener extends PlatformShareClickListener {
    QqShareClickListener(LbbsPostViewActivity activity) {
        super(activity, 3);
    }
}

/**
 * Shares the post with the choice of all platforms.
 */
class MoreShareClickListener extends PlatformShareClickListener {
    MoreShareClickListener(LbbsPostViewActivity activity) {
        super(activity, 5);
    }
}

/**
 * Shares the post to the platform of the share menu's item, in the order of ShareHelper.PLATFORMS.
 */
class ShareItemClickListener implements PostMenuWindow.OnShareItemClickListener {
    final LbbsPostViewActivity activity;

    ShareItemClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareItemClick(int position) {
        // The position is the index that PostMenuWindow gave the item in setShareItems, so the
        // share items must be listed in the same order as ShareHelper.PLATFORMS.
        activity.requestRefreshPost(ShareHelper.PLATFORMS[position], true, false);
    }
}

/**
 * Shows the wait while the share link is asked.
 */
class ShareUrlRequestAction implements Action0 {
    final LbbsPostViewActivity activity;

    ShareUrlRequestAction(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // This wait is closed by ShareUrlSubscriber in both onNext and onError.
        activity.progressDialog.show(activity.getString(R.string.loading_now));
    }
}

/**
 * The share link has come: the post is shared with it.
 */
class ShareUrlSubscriber extends ApiSubscriber<ShareUrlApi> {
    final LbbsPostViewActivity activity;
    final String platform;
    final boolean showToast;
    final boolean textOnly;

    ShareUrlSubscriber(LbbsPostViewActivity activity, String platform, boolean showToast, boolean textOnly) {
        this.activity = activity;
        this.platform = platform;
        this.showToast = showToast;
        this.textOnly = textOnly;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ShareUrlApi result) {
        // Dismissed before the result is checked, so the wait closes on success and on a refused
        // result alike.
        activity.progressDialog.dismiss();
        // A response with isRet() false shows the failure tip and shares nothing.
        if (result.isRet()) {
            activity.shareToPlatform(platform, showToast, textOnly, result.getUrl());
        } else {
            BaseFragmentActivity.showTip(activity, activity.getString(R.string.share_failed));
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.progressDialog.dismiss();
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.share_failed));
    }
}

/**
 * WeChat shows the subject beside the link, so the text shared there is the subject.
 */
class ShareContentCustomizer implements ShareContentCustomizeCallback {
    final LbbsPostViewActivity activity;

    ShareContentCustomizer(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        // The prefix test covers every platform name beginning with "Wechat"; all other platforms
        // keep the text already in params.
        if (platform.getName().startsWith("Wechat")) {
            params.setText(activity.postDetails.getSubject());
        }
    }
}

/**
 * The picture for Weibo is loaded: the share shows; it shows without the picture if it fails.
 */
class WeiboImageTarget extends SimpleTarget<GlideDrawable> {
    final LbbsPostViewActivity activity;
    final OnekeyShare share;

    WeiboImageTarget(LbbsPostViewActivity activity, OnekeyShare share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        share.show(activity);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        share.show(activity);
    }
}

/**
 * Does the action of the more menu's item, found by its label.
 */
class MoreMenuItemClickListener implements PostMenuWindow.OnMenuItemClickListener {
    final LbbsPostViewActivity activity;
    final String[] labels;

    MoreMenuItemClickListener(LbbsPostViewActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onMenuItemClick(String label) {
        // The flag is read once, and its bits decide the toggles below; per FlagHtml, 2 is
        // essence, 4 is hot and 64 is comments closed. For example, flag 6 gives false for bit 2
        // (clear essence), false for bit 4, and true for the comments change.
        int flag = activity.postDetails.getFlag();
        // Labels are compared by equals in array order and the first match wins, so a duplicate
        // label only ever reaches the earlier branch; a label found in no branch does nothing.
        if (label.equals(labels[0])) {
            activity.editPost();
        } else if (label.equals(labels[1])) {
            activity.showDeleteDialog();
        } else if (label.equals(labels[2])) {
            activity.refreshPost();
        } else if (label.equals(labels[3])) {
            Intent intent = new Intent(activity, FriendMsgActivity.class);
            // The chat opens with a user id and name taken from string resources, not from the
            // post.
            intent.putExtra("uid", activity.getString(R.string.feedback_uid));
            intent.putExtra("name", activity.getString(R.string.feedback_name));
            activity.startActivity(intent);
        } else if (label.equals(labels[4])) {
            // A topFlag of 0 gives enable = true, and any other value gives false;
            // FlagChangeCallback receives the same enable value so it can apply the change once
            // the request succeeds.
            boolean enable = activity.topFlag == 0;
            activity.requestSetState("top", enable, new FlagChangeCallback(activity, 0, enable));
        } else if (label.equals(labels[5])) {
            activity.requestSetState("1", activity.notTopped, new FlagChangeCallback(activity, 1, activity.notTopped));
        } else if (label.equals(labels[7])) {
            // Enable is true exactly when bit 2 is clear: flag 3 has bit 2 set, so enable is false
            // and the state is cleared.
            activity.requestSetState("2", (flag & 2) == 0, new FlagChangeCallback(activity, 2, (flag & 2) == 0));
        } else if (label.equals(labels[8])) {
            activity.requestSetState("4", (flag & 4) == 0, new FlagChangeCallback(activity, 4, (flag & 4) == 0));
        } else if (label.equals(labels[9])) {
            // Passes the opposite of the post's current slide state, so each tap toggles it.
            activity.loadPreview(!activity.postDetails.isSlide_post());
        } else if (label.equals(labels[10])) {
            // True when bit 64 is clear; for example, flag 64 gives false and flag 0 gives true.
            activity.changePostState((flag & 64) == 0);
        } else if (label.equals(labels[11])) {
            activity.showMyFollowedChannels();
        } else if (label.equals(labels[12])) {
            activity.reportPost();
        } else if (label.equals(labels[13])) {
            activity.showTemplateDialog();
        } else if (label.equals(labels[14])) {
            activity.loadExtraPosts();
        } else if (label.equals(labels[15])) {
            // The push count is fetched for the kind named in the ibg_kind string resource, goes
            // through SchedulerUtil's schedulers, and is handed to PushCountSubscriber.
            ApiClient.getInstance().getPushCount(activity.getString(R.string.ibg_kind))
                    .compose(SchedulerUtil.<PushCountApi>applySchedulers()).subscribe(new PushCountSubscriber(activity));
        }
    }
}

/**
 * The push quota has come: the push dialog opens with it.
 */
class PushCountSubscriber extends ApiSubscriber<PushCountApi> {
    final LbbsPostViewActivity activity;

    PushCountSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(PushCountApi count) {
        // The dialog takes the post id, both quota counts, the subject and the short content, and
        // is shown under the fragment tag "push".
        PushPostDialog.newInstance(activity.postDetails.getPost_id(), count.getMonth_count(), count.getPush_count(),
                activity.postDetails.getSubject(), activity.postDetails.getContent_simple())
                .show(activity.getSupportFragmentManager(), "push");
    }

    @Override
    protected void onError(ApiException e) {
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * The followed channels have come: one is picked to move the post into.
 */
class FollowedChannelsSubscriber extends ApiSubscriber<SectionNewsApi> {
    final LbbsPostViewActivity activity;

    FollowedChannelsSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(SectionNewsApi result) {
        // Dismissed first so the loading dialog closes on every branch, including the early
        // return.
        activity.loadingDialog.dismiss();
        List<Channel> channels = result.getList();
        // A null list or a refused result stops here; an empty list passes and opens a dialog with
        // no items.
        if (!result.isRet() || channels == null) {
            BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
            return;
        }
        // Titles are kept parallel to channels, so the index the dialog reports maps back to the
        // same Channel in MoveChannelListener.
        String[] titles = new String[channels.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = channels.get(i).getTitle();
        }
        new AlertDialog.Builder(activity).setTitle(R.string.move_to)
                .setItems(titles, new MoveChannelListener(activity, channels)).show();
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.dismiss();
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * Moves the post into the channel picked.
 */
class MoveChannelListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;
    final List<Channel> channels;

    MoveChannelListener(LbbsPostViewActivity activity, List<Channel> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The kind id of the tapped channel is sent, and MoveCallback handles the reply.
        activity.requestMovePost(channels.get(which).getKind_id(), new MoveCallback(activity));
    }
}

/**
 * Leaves the post as it is.
 */
class TemplateLeftButtonListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;

    TemplateLeftButtonListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/**
 * Makes the post the template of its channel.
 */
class TemplateRightButtonListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;

    TemplateRightButtonListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the "template" state to true, and ResultTipCallback reports the reply.
        activity.requestSetState("template", true, new ResultTipCallback(activity));
    }
}

/**
 * Puts the post in the slides without a cover of its own.
 */
class SlidePreviewListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;

    SlidePreviewListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadPreview(false);
    }
}

/**
 * Puts the paid post in the slides without a picture of its preview.
 */
class SlidePayPreviewListener extends SlidePreviewListener {
    /**
     * Inherits onClick unchanged, so both dialogs call loadPreview(false).
     */
    SlidePayPreviewListener(LbbsPostViewActivity activity) {
        super(activity);
    }
}

/**
 * Deletes the post, once confirmed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;

    DeleteConfirmListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestDeletePost(new DeleteCallback(activity));
    }
}

/**
 * The report of the post has been received, or not: the server's message is shown.
 */
class ReportPostSubscriber extends ApiSubscriber<ResultApi> {
    final LbbsPostViewActivity activity;

    ReportPostSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResultApi result) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to showTip.
        BaseFragmentActivity.showTip(activity, "" + result.getMsg());
    }

    @Override
    protected void onError(ApiException e) {
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * Scrolls to the first reply.
 */
class ScrollTopRunnable implements Runnable {
    final LbbsPostViewActivity activity;

    ScrollTopRunnable(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // List positions count header views first, so with two headers this selects position 2,
        // the first row after them.
        activity.listView.setSelection(activity.listView.getHeaderViewsCount());
    }
}
