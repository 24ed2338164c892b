package com.eltevio.dgc.pay.service;

import android.app.Activity;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.account.AccountManager;

/**
 * Orders a service or goods post on the server. Paying is a stand-in: the order stays unpaid and
 * the server's answer about it is shown.
 */
public class PostPayService {
    final Activity activity;

    public PostPayService(Activity activity) {
        this.activity = activity;
    }

    public void getChannelOrder(PostsDetailsApi post) {
        // The order is placed for the kept uid, which is null when no account is kept.
        ApiClient.getInstance().createOrder(post.getPost_id(), AccountManager.getInstance().getUid())
                .compose(SchedulerUtil.<ResultApi>applySchedulers()).subscribe(new OrderSubscriber(activity));
    }
}

/**
 * Shows the server's answer to an order.
 */
class OrderSubscriber extends ApiSubscriber<ResultApi> {
    final Activity activity;

    OrderSubscriber(Activity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on completion, because onNext or onError shows the outcome.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResultApi result) {
        // Concatenating with "" turns a null msg into the text "null".
        Toast.makeText(activity, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onError(ApiException e) {
        Toast.makeText(activity, "" + e.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
