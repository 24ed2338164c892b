package com.eltevio.dgc.mvp.view;

import android.widget.ImageView;
import android.widget.Toast;

import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.custom.LoadingDialog;

/**
 * Shows a head picture upload: a loading dialog while it runs, then the new picture, kept as the
 * user's head picture, or the failure.
 */
public class HeadPicCallback {
    final LoadingDialog loadingDialog;
    final ImageView headPicView;

    public HeadPicCallback(LoadingDialog loadingDialog, ImageView headPicView) {
        this.loadingDialog = loadingDialog;
        this.headPicView = headPicView;
    }

    public void onUploadStart(String text) {
        loadingDialog.showLoading(text);
    }

    /**
     * Both outcomes dismiss the dialog that onUploadStart showed.
     */
    public void onUploadSuccess(String imgId, String path) {
        loadingDialog.dismiss();
        AccountManager.getInstance().setHeadPicId(imgId);
        // The local path is shown rather than a server url, and only imgId is kept in the account.
        ImageLoader.displayImage(path, headPicView);
    }

    public void onUploadFailed(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(headPicView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
