/*
 * Rx Func1 step that takes a posting-rate result, stores its rate in the intent as the "rate"
 * extra, and returns the permission-check request for creating a post in the given channel. The
 * intent and channel are fixed when the function is built, so one instance serves one channel and
 * one intent.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;

import com.eltevio.api.ApiClient;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import com.eltevio.dgc.entity.content.CreateLimitResult;
import com.eltevio.dgc.util.account.AccountManager;

import selnotia.dnvlang.R;

import rx.Observable;
import rx.functions.Func1;

/**
 * 检查频道发表帖子权限的函数
 */
class CreatePostPermissionFunc implements Func1 {
    final ChannelListFragment fragment;
    final Intent intent;
    final Channel channel;

    CreatePostPermissionFunc(ChannelListFragment fragment, Intent intent, Channel channel) {
        this.fragment = fragment;
        this.intent = intent;
        this.channel = channel;
    }

    @Override
    public Object call(Object o) {
        // The raw Func1 type means the input is cast here, and any input other than
        // CreateLimitResult throws ClassCastException.
        return requestPostPermission((CreateLimitResult) o);
    }

    /**
     * 获取当前的权限信息
     *
     * @param limit 当前的发布速度
     */
    public Observable<ChannelPermissionApi> requestPostPermission(CreateLimitResult limit) {
        // The extra is written before the request is made, so it is set even if the permission
        // check later fails.
        intent.putExtra("rate", limit.getOc_rates());
        return ApiClient.getInstance().checkPermission(fragment.getString(R.string.ibg_kind),
                AccountManager.getInstance().getBaseUrl(), channel.getId(), "create_post", "kind");
    }
}
