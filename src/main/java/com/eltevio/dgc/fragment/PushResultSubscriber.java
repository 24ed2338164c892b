package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.dnvlang.R;

/**
 * Reports the push result through the loading dialog, which stays usable after the push dialog is
 * dismissed.
 */
class PushResultSubscriber extends ApiSubscriber<ResultApi> {
    final PushPostDialog dialog;

    PushResultSubscriber(PushPostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onNext(ResultApi result) {
        handleResult(result);
    }

    @Override
    protected void onError(ApiException apiException) {
        dialog.loadingDialog.showMessage(dialog.getString(R.string.xn_push_fail) + "：" + apiException.toString());
    }


    public void handleResult(ResultApi result) {
        if (result.isRet()) {
            dialog.dismiss();
            dialog.loadingDialog.showMessage(dialog.getString(R.string.xn_push_success));

        } else {
            // The + "" turns a null message into the text "null" rather than a crash.
            dialog.loadingDialog.showMessage(result.getMsg() + "");
        }
    }
}
