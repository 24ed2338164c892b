package com.eltevio.dgc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves a list of pages (the square's, the main screen's) to a pager.
 */
public class SquarePagerAdapter extends FragmentPagerAdapter {
    final List<Fragment> pages;

    public SquarePagerAdapter(FragmentManager manager, List<Fragment> pages) {
        super(manager);
        // The list is kept as given, not copied. Changes to it need notifyDataSetChanged on this
        // adapter.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions it holds no fragment for.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
