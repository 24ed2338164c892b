package com.eltevio.xiaonei.richtext;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small question dialogs.
 */
public class DialogUtil {
    /** A question with two answers, each with its listener. */
    public static void showChoice(Context context, int message, int leftText, int rightText,
                                  DialogInterface.OnClickListener left, DialogInterface.OnClickListener right) {
        // The int arguments are string resource ids; left is the negative button and right the
        // positive one.
        new AlertDialog.Builder(context).setMessage(message).setNegativeButton(leftText, left)
                .setPositiveButton(rightText, right).show();
    }

    /** A question to confirm; only the confirm button has a listener. */
    public static void showConfirm(Context context, int message, int okText, int cancelText,
                                   DialogInterface.OnClickListener ok) {
        // The cancel button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(okText, ok)
                .setNegativeButton(cancelText, null).show();
    }
}
