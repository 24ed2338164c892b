package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.util.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the counts of unseen notices of the user asked about and posts DynamicInfoEvent, which
 * redraws the red dots; an answer for a user who is no longer signed in is dropped.
 */
class NotificationSubscriber extends ApiSubscriber<LoginAutoApi> {
    final MeFragment fragment;
    final String uid;

    NotificationSubscriber(MeFragment meFragment, String uid) {
        this.fragment = meFragment;
        this.uid = uid;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(LoginAutoApi counts) {
        // uid must be non-null, since equals is called on it. Comparing with the current account
        // drops counts fetched for a user who has since signed out or switched.
        if (uid.equals(AccountManager.getInstance().getUid())) {
            // Save before posting, so DynamicInfoEvent handlers read the new counts.
            AccountManager.getInstance().saveCounts(counts);
            EventBus.getDefault().post(new DynamicInfoEvent());
        }
    }

    @Override
    protected void onError(ApiException apiException) {
        // Shown whatever the current account is; only onNext checks the uid.
        fragment.showMessage(apiException.getErrorMessage());
    }
}
