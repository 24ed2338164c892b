package com.eltevio.dgc.main.member;

import com.eltevio.dgc.entity.BatchSendResult;

import rx.functions.Action1;

/**
 * Closes the sending dialog and shows the server's answer; a sent message is cleared from the box.
 */
class BatchSendSuccessAction implements Action1<BatchSendResult> {
    final BatchSendActivity activity;

    BatchSendSuccessAction(BatchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(BatchSendResult result) {
        // The dialog is dismissed first, so it closes whether the server accepts the send or
        // refuses it.
        activity.progressDialog.dismiss();
        // Only an accepted message is cleared, so a refused one stays in the box to be sent again.
        if (result.isRet()) {
            activity.messageEdit.setText("");
        }
        activity.showToast(result.getMsg());
    }
}
