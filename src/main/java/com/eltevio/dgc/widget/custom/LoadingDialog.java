package com.eltevio.dgc.widget.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog that shows a loading text or a message.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Calling it again while it shows only swaps the message; showLoading and showMessage behave
     * the same.
     */
    public void show(String text) {
        setMessage(text);
        show();
    }

    public void showLoading(String text) {
        show(text);
    }

    public void showMessage(String text) {
        show(text);
    }
}
