package com.eltevio.xiaonei.fragment;

import android.view.View;

import com.eltevio.xiaonei.widget.ChannelListView;

import selnotia.dnvlang.R;

/**
 * A posts page of the channel main page: its view is its ChannelListView, and it loads its
 * first list once shown.
 */
public abstract class ChannelPostsFragment extends ChannelPostsBaseFragment {
    int kindRes;

    /** The list (a title resource of ChannelPostsBaseFragment) to show instead of the page's first one. */
    public void setKind(int kindRes) {
        // Must be called before initViews; 0 keeps the list chosen by setup.
        this.kindRes = kindRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_posts_list;
    }

    @Override
    public void initViews(View view) {
        // The root view of the layout must be a ChannelListView, or this cast throws.
        setListView((ChannelListView) view);
        setup(view);
        if (kindRes != 0) {
            // Applied after setup, which sets titleRes from the class and would otherwise
            // overwrite it.
            titleRes = kindRes;
        }
    }

    @Override
    public void initData() {
        // Loads nothing until setChannelInfo has supplied the channel and section.
        onFirstLoad();
    }
}
