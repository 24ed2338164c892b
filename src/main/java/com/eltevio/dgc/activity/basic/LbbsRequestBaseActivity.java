package com.eltevio.dgc.activity.basic;

import android.content.Intent;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ReplyListApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.util.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import selnotia.dnvlang.R;

/**
 * A screen of one post: holds the post and the collect states, and sends the post's requests,
 * each answering through its RequestCallback on the main thread.
 */
public abstract class LbbsRequestBaseActivity extends BaseFragmentActivity {
    /** The post shown; the screen puts the ids in before the first request. */
    public PostsDetailsApi postDetails = new PostsDetailsApi();
    /** Whether the user has collected a post, by post id. */
    public Map<String, Boolean> collectStatusMap = new HashMap<>();
    /**
     * Requests sent here are not bound to the lifecycle; only releaseRequests ends them.
     */
    private final CompositeSubscription requests = new CompositeSubscription();

    /**
     * Told the answer of one request.
     */
    public interface RequestCallback<T> {
        void onResult(T result);

        void onFailure(String msg);
    }

    /** True, and the login screen started with the intent, when no user is signed in. */
    public boolean needLogin(Intent intent) {
        // A user counts as signed in when the account has user info. The given intent, with its
        // extras, is redirected to the login screen.
        if (AccountManager.getInstance().getUserInfo() != null) {
            return false;
        }
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        return true;
    }

    /** Drops the answers of the requests still running. */
    public void releaseRequests() {
        // clear unsubscribes the running requests but leaves the set usable for later ones.
        requests.clear();
    }

    String uid() {
        return AccountManager.getInstance().getUid();
    }

    <T> void send(Observable<T> request, RequestCallback<T> callback) {
        // Finished requests stay in the set until it is cleared.
        requests.add(request.compose(SchedulerUtil.<T>applySchedulers()).subscribe(new CallbackSubscriber<>(callback)));
    }

    /** The post; the replies come by requestReplyPage in pages of replyPageSize. */
    public void requestPostDetail(int replyPageSize, RequestCallback<PostsDetailsApi> callback) {
        // replyPageSize is not sent; the request carries only the post id and the user id.
        send(ApiClient.getInstance().getPostDetail(postDetails.getPost_id(), uid()), callback);
    }

    /** The post again, as the page-th view of it. */
    public void requestPostInfo(int page, RequestCallback<PostsDetailsApi> callback) {
        // page is not sent; this is the same request as requestPostDetail.
        send(ApiClient.getInstance().getPostDetail(postDetails.getPost_id(), uid()), callback);
    }

    /** The page-th page (from 1) of the replies in their first order. */
    public void requestReplyInfo(int page, RequestCallback<ReplyListApi> callback) {
        // Page 1 is offset 0; page 3, with 10 replies per page, starts at reply 20.
        requestReplyPage(false, page - 1, 10, callback);
    }

    /** The page-th page (from 0) of the replies in their first order. */
    public void requestReplyPageData(int page, RequestCallback<ReplyListApi> callback) {
        requestReplyPage(false, page, 10, callback);
    }

    /** A page of plen replies, the newest first when reversed. */
    public void requestReplyPage(boolean reversed, int pageIndex, int plen, RequestCallback<ReplyListApi> callback) {
        // The offset is pageIndex * plen; for example, page 2 with 15 replies per page starts at
        // 30.
        send(ApiClient.getInstance().getPostReplies(postDetails.getPost_id(), reversed ? "desc" : "asc",
                pageIndex * plen, plen), callback);
    }

    /** Counts views of the post. */
    public void requestPostStatus(int views, RequestCallback<ResultApi> callback) {
        // views is passed to the server as it is.
        send(ApiClient.getInstance().readPost(postDetails.getPost_id(), views), callback);
    }

    public void requestCollect(RequestCallback<ResultApi> callback) {
        // "add" and "del" choose between collecting and un-collecting the same post.
        send(ApiClient.getInstance().collectPost(postDetails.getPost_id(), uid(), "add"), callback);
    }

    public void requestCancelCollect(RequestCallback<ResultApi> callback) {
        send(ApiClient.getInstance().collectPost(postDetails.getPost_id(), uid(), "del"), callback);
    }

    /** A reply to the post. */
    public void requestReply(String content, String toId, long timeStamp, RequestCallback<ReplyPostResult> callback) {
        // toId goes to the server; timeStamp is not sent.
        send(ApiClient.getInstance().replyPost(postDetails.getPost_id(), content, uid(), toId), callback);
    }

    /** A reply to a reply. */
    public void requestSubReply(String replyId, String content, RequestCallback<ReplyPostResult> callback) {
        send(ApiClient.getInstance().subReply(replyId, content, uid()), callback);
    }

    /** Sets or clears a state of the post: a flag bit (1, 2, 4, 64), "top", "slide" or "template". */
    public void requestSetState(String op, boolean enable, RequestCallback<ResultApi> callback) {
        // enable is sent as 1 or 0.
        send(ApiClient.getInstance().setPostState(postDetails.getPost_id(), uid(), op, enable ? 1 : 0), callback);
    }

    /** Shows the post in the slides, or no more. */
    public void requestSetSlide(boolean withCover, RequestCallback<ResultApi> callback) {
        // Sends the opposite of the post's current slide flag, so each call toggles it; withCover
        // is not sent.
        requestSetState("slide", !postDetails.isSlide_post(), callback);
    }

    /** Closes (enable) or opens the comments. */
    public void requestChangePostState(boolean enable, RequestCallback<ResultApi> callback) {
        // Flag 64 set means the comments are closed.
        requestSetState("64", enable, callback);
    }

    public void requestDeletePost(RequestCallback<ResultApi> callback) {
        send(ApiClient.getInstance().deletePost(postDetails.getPost_id(), uid()), callback);
    }

    public void requestMovePost(String kindId, RequestCallback<ResultApi> callback) {
        send(ApiClient.getInstance().movePost(postDetails.getPost_id(), uid(), kindId), callback);
    }

    public void requestPraise(RequestCallback<ResultApi> callback) {
        send(ApiClient.getInstance().praisePost(postDetails.getPost_id(), uid()), callback);
    }

    /** The orders of the post: its buy records. */
    public void requestExtraPostList(RequestCallback<OrderListApi> callback) {
        send(ApiClient.getInstance().getPostOrders(postDetails.getPost_id(), uid()), callback);
    }
}

/**
 * Hands a request's answer or failure to its callback.
 */
class CallbackSubscriber<T> extends ApiSubscriber<T> {
    final LbbsRequestBaseActivity.RequestCallback<T> callback;

    CallbackSubscriber(LbbsRequestBaseActivity.RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T result) {
        callback.onResult(result);
    }

    @Override
    protected void onError(ApiException apiException) {
        // The message comes from the failure's cause and can be null.
        callback.onFailure(apiException.getErrorMessage());
    }
}
