package com.eltevio.dgc.fragment;

import android.support.v4.view.ViewPager;

/**
 * Colours the square's tab of the page that is shown.
 */
class SquarePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SquareFragment owner;

    SquarePageChangeListener(SquareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used as the tab index, so tabs and pages must stay in the same order.
        owner.tabLayout.setTVColor(position);
    }
}
