package com.eltevio.dgc.fragment;

import android.view.View;
import android.widget.Toast;

import selnotia.dnvlang.R;

/**
 * Checks the input before submitting: title first, then content, then the remaining quota.
 */
class PushClickListener implements View.OnClickListener {
    final PushPostDialog dialog;

    PushClickListener(PushPostDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.titleEdit.getText()
                .length() <= 0) {
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_title), Toast.LENGTH_SHORT)
                    .show();
        } else if (dialog.contentEdit.getText()
                .length() <= 0) {
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_content), Toast.LENGTH_SHORT)
                    .show();
        } else if (dialog.pushCount != -1) {
            if (dialog.residualCount == 0) {
                Toast.makeText(dialog.getActivity(), dialog.getString(R.string.xn_push_not_residual), Toast.LENGTH_SHORT)
                        .show();
            } else {
                dialog.submitPush();
            }
        } else {
            dialog.submitPush();
        }
    }
}
