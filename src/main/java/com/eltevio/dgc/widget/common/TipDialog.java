/*
 * Shows a one-button tip as a DialogFragment. The Builder writes the title, message, button text
 * and listener straight into the fields of one TipDialog, and build returns that same instance.
 * onCreateDialog turns those fields into an AlertDialog when the fragment manager asks for the
 * dialog after show.
 */
package com.eltevio.dgc.widget.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A tip with a title, a message and one button.
 */
public class TipDialog extends DialogFragment {
    String title;
    String message;
    String positiveText;
    DialogInterface.OnClickListener positiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are read only here, when the dialog is created, so all setters must run
        // before the tip is shown.
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener).create();
    }

    public void show(FragmentManager manager) {
        // Every tip is added under the same tag, "tip".
        show(manager, "tip");
    }

    /**
     * Builds the tip.
     */
    public static class Builder {
        /**
         * Each builder owns one TipDialog that every setter changes, so calling build twice
         * returns the same dialog.
         */
        final TipDialog dialog = new TipDialog();

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public TipDialog build() {
            return dialog;
        }
    }
}
