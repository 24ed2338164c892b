package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.PostsSearchActivity;

/**
 * The square's top bar: a tab per page, the shown one in the theme colour, and the posts search.
 */
public class DiscoverSquareTopTabLayout extends LinearLayout {
    ViewPager pager;
    int selected;

    public DiscoverSquareTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The pager whose pages the tabs show. */
    public void setItemClick(ViewPager pager) {
        this.pager = pager;
    }

    /** Adds a tab per title, then the search entry. */
    public void setTitle(String[] titles) {
        // Old tabs are removed so titles can be set again; the search entry is always added last,
        // which setTVColor relies on.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = addTabView(titles[i]);
            tab.setOnClickListener(new TabClickListener(this, i));
        }
        TextView search = addTabView("搜索");
        search.setOnClickListener(new SearchClickListener(this));
        // Re-applies the kept selection now that the tabs exist.
        setTVColor(selected);
    }

    TextView addTabView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        // Zero width with weight 1 gives every tab and the search entry an equal share of the row.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    /** Colours the tab at index as the shown one (the last child is the search entry). */
    public void setTVColor(int index) {
        selected = index;
        // Stops one short of the child count so the search entry is never coloured; an index past
        // the tabs colours none.
        for (int i = 0; i < getChildCount() - 1; i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? MainApplication.themeColor : Color.DKGRAY);
        }
    }
}

/**
 * Shows the page of a tab.
 */
class TabClickListener implements View.OnClickListener {
    final DiscoverSquareTopTabLayout owner;
    final int index;

    TabClickListener(DiscoverSquareTopTabLayout owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // index is the tab's position, taken as the pager's page; setItemClick must have been
        // called first.
        owner.pager.setCurrentItem(index);
    }
}

/**
 * Opens the posts search.
 */
class SearchClickListener implements View.OnClickListener {
    final DiscoverSquareTopTabLayout owner;

    SearchClickListener(DiscoverSquareTopTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(owner.getContext(), PostsSearchActivity.class));
    }
}
