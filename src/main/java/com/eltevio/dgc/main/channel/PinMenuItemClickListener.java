/*
 * Handles a click in the list of an AlertDialog pin menu: it closes the dialog first and then lets
 * the StyleLongClickListener act, so the action runs with the menu already gone.
 */
package com.eltevio.dgc.main.channel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the pin menu and hands the chosen entry to its long-click listener.
 */
class PinMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseChannelStyleFragment.StyleLongClickListener listener;
    final AlertDialog dialog;

    PinMenuItemClickListener(BaseChannelStyleFragment.StyleLongClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Only the clicked view is passed on; position and id are ignored.
        listener.onItemClicked(view);
    }
}
