package com.eltevio.dgc.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of one view, at the bottom of the screen or in its middle.
 */
public class BottomDialog {
    /**
     * Builds and shows the dialog.
     */
    public static class Builder {
        final Context context;
        /**
         * Centered unless fromBottom is called before show.
         */
        int gravity = Gravity.CENTER;
        View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder fromBottom() {
            gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        /** Shows the dialog; the listener is told once it shows. */
        public Dialog show(DialogInterface.OnShowListener listener) {
            Dialog dialog = new Dialog(context);
            // The no-title feature must be requested before setContentView, or the window throws
            // AndroidRuntimeException.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            // The dialog spans the full width and wraps its content's height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener is set before show so that the first showing is reported.
            dialog.setOnShowListener(listener);
            dialog.show();
            return dialog;
        }
    }
}
