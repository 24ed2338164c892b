/*
 * Shows the result of a user status request in MeFragment as a message, whether the request
 * succeeds, is refused or fails.
 */
package com.eltevio.xiaonei.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicMsgApi;

/**
 * Shows the user's text status that the server gives, or its refusal.
 */
class UserStatusSubscriber extends ApiSubscriber<DynamicMsgApi> {
    final MeFragment fragment;

    UserStatusSubscriber(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(DynamicMsgApi dynamicMsgApi) {
        // When ret is true, the server gave a status, so its text is shown; otherwise the server's
        // msg explains the refusal.
        fragment.showMessage(dynamicMsgApi.isRet() ? dynamicMsgApi.getStatus() : dynamicMsgApi.getMsg());
    }

    @Override
    protected void onError(ApiException apiException) {
        // A failed request shows the exception's error message in the same way.
        fragment.showMessage(apiException.getErrorMessage());
    }
}
