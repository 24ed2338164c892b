package selnotia.lbbs;

import android.app.Activity;
import android.app.AlertDialog;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.basic.LbbsRequestBaseActivity.RequestCallback;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ReplyListApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.widget.custom.RewardTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;
import selnotia.dnvlang.R;

// The answers of the post screen's requests (see LbbsRequestBaseActivity).

/**
 * A request whose answer is only told to the user: its message, or the failure.
 */
class ResultTipCallback implements RequestCallback<ResultApi> {
    final LbbsPostViewActivity activity;

    ResultTipCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultApi result) {
        BaseFragmentActivity.showTip(activity, "" + result.getMsg());
    }

    @Override
    public void onFailure(String msg) {
        // A failure closes the progress dialog and shows a general error rather than msg.
        activity.progressDialog.dismiss();
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * The post has come: it replaces the one shown, is bound, and the first page of replies follows.
 * A post the server does not have closes the screen with the server's message.
 */
class PostDetailCallback implements RequestCallback<PostsDetailsApi> {
    final LbbsPostViewActivity activity;

    PostDetailCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PostsDetailsApi detail) {
        // The loading dialog closes and loadingReplies clears on every answer, before the check.
        activity.loadingDialog.dismiss();
        activity.loadingReplies = false;
        // A post the server refuses is not bound; the screen closes after its message.
        if (!detail.isRet()) {
            activity.showToast("" + detail.getMsg());
            activity.finish();
            return;
        }
        // Stored, bound, then the first page of replies is asked, in that order.
        activity.postDetails = detail;
        activity.onPostDetailLoaded(detail);
        activity.loadMoreReplies();
    }

    @Override
    public void onFailure(String msg) {
        activity.loadingDialog.dismiss();
        activity.loadingReplies = false;
        activity.showToast(activity.getString(R.string.oc_json_error));
    }
}

/**
 * Off the main thread, reads the picture sizes of the post ("id:WxH,..." in img_wh), then binds
 * the post on the main thread.
 */
class PostDetailTask implements Action0, Runnable {
    final LbbsPostViewActivity activity;
    final PostsDetailsApi detail;
    /**
     * Filled on the background thread before run is posted, and only read on the main thread
     * after.
     */
    final HashMap<String, String> sizes = new HashMap<>();

    PostDetailTask(LbbsPostViewActivity activity, PostsDetailsApi detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void call() {
        String imgWh = detail.getImg_wh();
        if (imgWh != null) {
            // "p1:640x480, p2:320x240" gives p1 to 640x480 and p2 to 320x240; an item without
            // exactly one colon is skipped, and a later duplicate id wins.
            for (String item : imgWh.split(",")) {
                String[] pair = item.split(":");
                if (pair.length == 2) {
                    sizes.put(pair[0].trim(), pair[1].trim());
                }
            }
        }
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        // A screen already closing is not bound.
        if (!activity.isFinishing()) {
            activity.bindPostDetail(sizes);
        }
    }
}

/**
 * The post again: the state it shows is brought up to date.
 */
class PostInfoCallback implements RequestCallback<PostsDetailsApi> {
    final LbbsPostViewActivity activity;

    PostInfoCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PostsDetailsApi detail) {
        // A refused answer leaves the shown post as it is.
        if (detail.isRet()) {
            activity.postDetails = detail;
            activity.onPostDetailLoaded(detail);
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.showToast(activity.getString(R.string.oc_json_error));
    }
}

/**
 * A page of replies has come: it is added to the list; a post without replies shows the empty row.
 */
class ReplyPageCallback implements RequestCallback<ReplyListApi> {
    final LbbsPostViewActivity activity;

    ReplyPageCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReplyListApi page) {
        // Cleared first on both paths so the next page may be asked.
        activity.isLoadingPage = false;
        List<LbbsPostReplyInfo> replies = page.getList() == null ? new ArrayList<LbbsPostReplyInfo>() : page.getList();
        activity.appendReplies(replies);
        // Fewer than 10 replies marks the last page, e.g. 9 ends it and 10 does not.
        activity.onRepliesLoaded(!replies.isEmpty(), replies.size(), replies.size() < 10);
        if (activity.replyList.isEmpty()) {
            activity.setupAdapter();
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.isLoadingPage = false;
        // A failure reports no replies and no end, so more may still be asked.
        activity.onRepliesLoaded(false, 0, false);
        activity.showToast(activity.getString(R.string.oc_json_error));
    }
}

/**
 * The first page of replies, added as any page.
 */
class ReplyInfoCallback extends ReplyPageCallback {
    ReplyInfoCallback(LbbsPostViewActivity activity) {
        super(activity);
    }
}

/**
 * A page of replies asked by its number, which becomes the page the list is at.
 */
class ReplyPageDataCallback extends ReplyPageCallback {
    final int pageNum;

    ReplyPageDataCallback(LbbsPostViewActivity activity, int pageNum) {
        super(activity);
        this.pageNum = pageNum;
    }

    @Override
    public void onResult(ReplyListApi page) {
        // Set before the page is added, and only on success, so a failure keeps the page the list
        // was at.
        activity.pageIndex = pageNum;
        super.onResult(page);
    }
}

/**
 * A comment on the post: the next one may be sent, and an accepted one is placed in the list.
 */
class ReplyCallback implements RequestCallback<ReplyPostResult> {
    final LbbsPostViewActivity activity;
    final String toId;
    final long timeStamp;

    ReplyCallback(LbbsPostViewActivity activity, String toId, long timeStamp) {
        this.activity = activity;
        this.toId = toId;
        this.timeStamp = timeStamp;
    }

    @Override
    public void onResult(ReplyPostResult result) {
        activity.progressDialog.dismiss();
        // Cleared on every outcome so sending is never left blocked.
        activity.canPost = true;
        if (result.isRet()) {
            activity.onReplyResult(result, toId, timeStamp);
        } else {
            BaseFragmentActivity.showTip(activity, "" + result.getMsg());
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.progressDialog.dismiss();
        activity.canPost = true;
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * An answer to a reply: the next one may be sent, and an accepted one is shown under the reply.
 */
class SubReplyCallback implements RequestCallback<ReplyPostResult> {
    final LbbsPostViewActivity activity;
    final LbbsPostReplyInfo info;
    final String uid;

    SubReplyCallback(LbbsPostViewActivity activity, LbbsPostReplyInfo info, String uid) {
        this.activity = activity;
        this.info = info;
        this.uid = uid;
    }

    @Override
    public void onResult(ReplyPostResult result) {
        activity.progressDialog.dismiss();
        activity.canPost = true;
        if (!result.isRet()) {
            BaseFragmentActivity.showTip(activity, "" + result.getMsg());
            return;
        }
        // The answer gets the current time in seconds and is addressed to the reply's author.
        LbbsPostReplyInfo sub = LbbsPostReplyInfo.fromReplyResult(result, activity.postDetails,
                activity.pendingContent, info.userId, System.currentTimeMillis() / 1000);
        sub.userId = uid;
        if (info.subReplies == null) {
            info.subReplies = new ArrayList<>();
        }
        info.subReplies.add(sub);
        // The box closes only after an accepted answer; a refused one keeps the text for another
        // try.
        activity.commentControl.reset();
        if (activity.replyAdapter != null) {
            activity.replyAdapter.notifyDataSetChanged();
        }
        new RewardTip(activity, activity.listView).show(activity.getString(R.string.oc_me_comm_success),
                result.getExp(), result.getPoint());
    }

    @Override
    public void onFailure(String msg) {
        activity.progressDialog.dismiss();
        activity.canPost = true;
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}

/**
 * The post collected: the collect buttons show it.
 */
class CollectCallback implements RequestCallback<ResultApi> {
    final LbbsPostViewActivity activity;

    CollectCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultApi result) {
        // The state changes only on success, but the server's message is shown either way.
        if (result.isRet()) {
            showCollected(activity, collectedAfter());
        }
        BaseFragmentActivity.showTip(activity, "" + result.getMsg());
    }

    @Override
    public void onFailure(String msg) {
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }

    /** Whether the post is collected once the request is done. */
    boolean collectedAfter() {
        return true;
    }

    /** Records the state and draws it on the collect button and the collect text. */
    static void showCollected(LbbsPostViewActivity activity, boolean collected) {
        // Kept in the post, in collectStatusMap by post id, and on both the button and the text.
        activity.postDetails.setCollect(collected);
        activity.collectStatusMap.put(activity.postDetails.getPost_id(), collected);
        activity.collectButton.setBackgroundResource(collected ? R.drawable.ic_collected : R.drawable.ic_collect);
        activity.collectDateView.setCompoundDrawablesWithIntrinsicBounds(0,
                collected ? R.drawable.ic_collected : R.drawable.ic_collect, 0, 0);
        activity.collectDateView.setText(collected ? R.string.is_collect : R.string.is_un_collect);
        activity.collectDateView.setTextColor(activity.getResources().getColor(
                collected ? R.color.color_ff7900 : R.color.text_content_787878));
    }
}

/**
 * The post no more collected: the collect buttons show it.
 */
class CancelCollectCallback extends CollectCallback {
    CancelCollectCallback(LbbsPostViewActivity activity) {
        super(activity);
    }

    @Override
    boolean collectedAfter() {
        return false;
    }
}

/**
 * The post's view has been counted; nothing to show.
 */
class PostStatusCallback implements RequestCallback<ResultApi> {
    final LbbsPostViewActivity activity;

    PostStatusCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultApi result) {
    }

    /**
     * A failed count is ignored; the user is told nothing.
     */
    @Override
    public void onFailure(String msg) {
    }
}

/**
 * Comments closed (enable) or opened: the flag and the subject show it.
 */
class ChangePostStateCallback extends ResultTipCallback {
    final boolean enable;

    ChangePostStateCallback(LbbsPostViewActivity activity, boolean enable) {
        super(activity);
        this.enable = enable;
    }

    @Override
    public void onResult(ResultApi result) {
        if (result.isRet()) {
            // The flag changes before the tip is shown, and only on success.
            activity.updateFlag(enable, 64);
        }
        super.onResult(result);
    }
}

/**
 * A flag set or cleared: bit 1, 2 or 4 of the post's flag, or (type 0) the top to hot.
 */
class FlagChangeCallback extends ResultTipCallback {
    final int type;
    final boolean enable;

    FlagChangeCallback(LbbsPostViewActivity activity, int type, boolean enable) {
        super(activity);
        this.type = type;
        this.enable = enable;
    }

    @Override
    public void onResult(ResultApi result) {
        if (result.isRet()) {
            // Type 0 sets topFlag to 1 or 0 instead of a bit of the flag; other types go to
            // updateFlag as the bit.
            if (type == 0) {
                activity.topFlag = enable ? 1 : 0;
            } else {
                activity.updateFlag(enable, type);
            }
        }
        super.onResult(result);
    }
}

/**
 * The post put in the slides or taken out.
 */
class SetSlideCallback extends ResultTipCallback {
    final boolean isFirstLoad;

    SetSlideCallback(LbbsPostViewActivity activity, boolean isFirstLoad) {
        super(activity);
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onResult(ResultApi result) {
        // The base onResult leaves the progress dialog open, so it is closed here first.
        activity.progressDialog.dismiss();
        if (result.isRet()) {
            activity.postDetails.setSlide_post(!activity.postDetails.isSlide_post());
        }
        super.onResult(result);
    }
}

/**
 * The post deleted: the screen closes, telling its caller that the post changed.
 */
class DeleteCallback extends ResultTipCallback {
    DeleteCallback(LbbsPostViewActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(ResultApi result) {
        // The tip is shown before the screen closes; RESULT_OK tells the caller only on success.
        super.onResult(result);
        if (result.isRet()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

/**
 * The post moved to another channel: it is shown anew.
 */
class MoveCallback extends ResultTipCallback {
    MoveCallback(LbbsPostViewActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(ResultApi result) {
        super.onResult(result);
        if (result.isRet()) {
            // Only a successful move reloads the post.
            activity.refreshPost();
        }
    }
}

/**
 * The post praised: the praise count goes up.
 */
class PraiseCallback extends ResultTipCallback {
    PraiseCallback(LbbsPostViewActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(ResultApi result) {
        if (result.isRet()) {
            // The count is raised locally by one, e.g. 7 to 8, instead of fetched again.
            activity.postDetails.setPraise_num(activity.postDetails.getPraise_num() + 1);
            activity.rewardLayout.setPreClickData(activity.postDetails);
        }
        super.onResult(result);
    }
}

/**
 * The buy records of the post, shown in a list.
 */
class ExtraPostListCallback implements RequestCallback<OrderListApi> {
    final LbbsPostViewActivity activity;

    ExtraPostListCallback(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderListApi orders) {
        activity.isRefreshing = false;
        if (!orders.isRet()) {
            BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
            return;
        }
        List<OrderListApi.OrderBean> list = orders.getList() == null ? new ArrayList<OrderListApi.OrderBean>() : orders.getList();
        String[] rows = new String[list.size()];
        for (int i = 0; i < rows.length; i++) {
            // Each row reads name, order number and status, two spaces apart.
            rows[i] = list.get(i).getUser_name() + "  " + list.get(i).getOrder_sn() + "  " + list.get(i).getStatus();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.buy_records)
                .setPositiveButton(R.string.oc_me_logout_dialog_sure, null);
        // An empty list shows a message instead of rows, since a dialog shows items or a message,
        // not both.
        if (rows.length == 0) {
            builder.setMessage(R.string.no_buy_records);
        } else {
            builder.setItems(rows, null);
        }
        builder.show();
    }

    @Override
    public void onFailure(String msg) {
        activity.isRefreshing = false;
        BaseFragmentActivity.showTip(activity, activity.getString(R.string.oc_json_error));
    }
}
