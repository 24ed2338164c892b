package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.account.AccountManager;

import selnotia.dnvlang.R;

/**
 * The button under the empty sections list: logged out it opens the login screen, logged in it
 * shows the channels page where channels are followed.
 */
class EmptyButtonClickListener implements View.OnClickListener {
    final ChannelSectionFragment fragment;

    EmptyButtonClickListener(ChannelSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The pager belongs to the host activity. When it is absent, a click while logged in does
        // nothing.
        ViewPager pager = (ViewPager) fragment.getActivity().findViewById(R.id.main_pager);
        if (AccountManager.getInstance().getUserInfo() == null) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        } else if (pager != null) {
            // Page 1 of the main pager is the channels page.
            pager.setCurrentItem(1);
        }
    }
}
