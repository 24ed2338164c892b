/*
 * Handles the answer to a permission check for ChannelListFragment: it either starts the Intent
 * that was handed in or shows why not. The fragment's loading dialog is dismissed whether the
 * answer comes back or the request fails.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;

/**
 * Opens the posting screen when the create_post permission is granted; shows the refusal or the
 * failure otherwise.
 */
class CreatePostPermissionSubscriber extends ApiSubscriber<ChannelPermissionApi> {
    final ChannelListFragment fragment;
    /**
     * Built by the caller and started only when isRet is true.
     */
    final Intent intent;

    CreatePostPermissionSubscriber(ChannelListFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onNext(ChannelPermissionApi permission) {
        fragment.getLoadingDialog().dismiss();
        // When isRet is false, the message from the answer is shown and the Intent is dropped.
        if (permission.isRet()) {
            fragment.getActivity().startActivity(intent);
        } else {
            fragment.showMessage(permission.getMsg());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException apiException) {
        fragment.getLoadingDialog().dismiss();
        fragment.showMessage(apiException.getErrorMessage());
    }
}
