package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.BatchSendResult;

/**
 * Shows the sending dialog while the message goes out, and closes it with the message of a failure.
 */
class BatchSendSubscriber extends ApiSubscriber<BatchSendResult> {
    final BatchSendActivity activity;

    BatchSendSubscriber(BatchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Shown on start, so the dialog is up before the request goes out.
        activity.progressDialog.show("正在发送...");
    }

    @Override
    public void onNext(BatchSendResult result) {
        // BatchSendSuccessAction has already shown the answer.
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException apiException) {
        // On failure the dialog is closed here before the error is shown.
        activity.progressDialog.dismiss();
        activity.showToast("发送失败：" + apiException.getErrorMessage());
    }
}
