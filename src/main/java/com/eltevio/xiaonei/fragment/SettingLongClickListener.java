package com.eltevio.xiaonei.fragment;

import android.view.View;

import selnotia.dnvlang.R;

/**
 * A long press on the setting row shows the address of the app's server.
 */
class SettingLongClickListener implements View.OnLongClickListener {
    final MeFragment fragment;

    SettingLongClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    /**
     * Returning true consumes the long press, so no click follows it on the row.
     */
    @Override
    public boolean onLongClick(View v) {
        fragment.showToast(fragment.getString(R.string.base_url));
        return true;
    }
}
