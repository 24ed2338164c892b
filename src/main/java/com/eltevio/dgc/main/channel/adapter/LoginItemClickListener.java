/*
 * Starts LoginActivity when the login row is clicked.
 */
package com.eltevio.dgc.main.channel.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

/**
 * Opens the login screen from the login row.
 */
class LoginItemClickListener implements View.OnClickListener {
    final LoginItemAdapter.LoginItemHolder holder;

    LoginItemClickListener(LoginItemAdapter.LoginItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context and passes no extras.
        v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
    }
}
