package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.DateUnReadCount;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.util.format.FormatTemplate;

import selnotia.dnvlang.R;

/**
 * Fills in the pending order count on MeFragment; errors are shown as a message.
 */
class UnReadCountSubscriber extends ApiSubscriber<DateUnReadCount> {
    final MeFragment fragment;

    UnReadCountSubscriber(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(DateUnReadCount unReadCountApi) {
        updateOrderCount(unReadCountApi);
    }

    @Override
    protected void onError(ApiException apiException) {
        fragment.showMessage(apiException.getErrorMessage());
    }

    //更新待付款的数目
    public void updateOrderCount(DateUnReadCount unReadCountApi) {
        // pendingCount is always stored; a count of 0 empties the label.
        fragment.pendingCount = unReadCountApi.getPeding_cnt();
        if (unReadCountApi.getPeding_cnt() != 0) {
            fragment.unreadCountText.setText(String.format(FormatTemplate.get(AccountManager.getInstance().getTextStyle()), fragment.getString(R.string.xn_order_text), unReadCountApi.getPeding_cnt()));
        } else {
            fragment.unreadCountText.setText("");
        }
    }
}
