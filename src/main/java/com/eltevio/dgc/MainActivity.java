/*
 * Sets up the start screen: five pages in a ViewPager under a row of tab views, where a tab's
 * index is its page's index. A swipe recolours the tabs through MainTabChangeListener, and a tab
 * click moves the pager through MainTabClickListener, whose page change then also ends in
 * selectTab. When started with the START_POSTS_DETAILS_ACTIVITY extra set, it then opens the post
 * named by the post_id extra on top of itself.
 */
package com.eltevio.dgc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.adapter.SquarePagerAdapter;
import com.eltevio.dgc.fragment.SquareFragment;
import com.eltevio.dgc.main.channel.ChannelPageFragment;
import com.eltevio.dgc.main.channel.ChannelSectionFragment;
import com.eltevio.dgc.main.member.MemberFragment;

import java.util.ArrayList;
import java.util.List;

import selnotia.dnvlang.R;
import selnotia.lbbs.LbbsPostViewActivity;

/**
 * The start screen: the main pages in a pager under a row of tabs.
 */
public class MainActivity extends FragmentActivity {
    /** Set when the server has put the user on its blacklist. */
    public boolean blacklisted;
    ViewPager pager;
    ViewGroup tabRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.main_pager);
        tabRow = (ViewGroup) findViewById(R.id.main_tabs);
        // With five pages, a limit of 4 keeps every other page alive from any position, so
        // switching tabs does not rebuild their views.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new SquarePagerAdapter(getSupportFragmentManager(), createPages()));
        pager.addOnPageChangeListener(new MainTabChangeListener(this));
        // Each listener keeps its index i, so the tab row's children must come in the same order
        // as the pages from createPages.
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setOnClickListener(new MainTabClickListener(this, i));
        }
        // Colours the first tab directly, since setting the adapter does not report page 0 as
        // selected to the listener.
        selectTab(0);
        if (getIntent().getBooleanExtra("START_POSTS_DETAILS_ACTIVITY", false)) {
            startActivity(new Intent(this, LbbsPostViewActivity.class).putExtra("post_id", getIntent().getStringExtra("post_id")));
        }
    }

    /** The pages in the order of the tabs: square, channels, sections, members, me. */
    List<Fragment> createPages() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new SquareFragment());
        pages.add(new ChannelPageFragment());
        pages.add(ChannelSectionFragment.newInstance());
        pages.add(MemberFragment.newInstance());
        pages.add(new com.eltevio.xiaonei.fragment.MeFragment());
        return pages;
    }

    void selectTab(int index) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(i == index ? MainApplication.themeColor : Color.DKGRAY);
        }
    }

    public int getStatusBarHeight() {
        // Looks up the system's status_bar_height dimension by name; gives 0 when the platform has
        // no such resource.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}

/**
 * Colours the tab of the page that is shown.
 */
class MainTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}

/**
 * Shows the page of a tab.
 */
class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;

    MainTabClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(index);
    }
}
