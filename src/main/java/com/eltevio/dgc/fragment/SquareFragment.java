package com.eltevio.dgc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.SquarePagerAdapter;
import com.eltevio.dgc.fragment.hot.LatestReplyFragment;
import com.eltevio.dgc.fragment.hot.PictureTopicFragment;
import com.eltevio.xiaonei.fragment.HotTopicFragment;
import com.eltevio.xiaonei.widget.DiscoverSquareTopTabLayout;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-tab square page: latest replies, hot topics and picture topics.
 */
public class SquareFragment extends BaseFragment {
    DiscoverSquareTopTabLayout tabLayout;

    /**
     * 中间标题名称
     */

    private String[] tabTitles = new String[]{"最新回复","最热话题","图片话题"};
    private SquarePagerAdapter pagerAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_square, container, false);
        initPager(rootView);
        return rootView;
    }

    private void initPager(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (DiscoverSquareTopTabLayout) view.findViewById(R.id.sq_top_tab_layout);
        viewPager.setPageMargin(20);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // The tab layout is linked to the pager before its titles are set, and tabTitles must
        // match frgList in order and count.
        tabLayout.setItemClick(viewPager);
        tabLayout.setTVColor(0);
        tabLayout.setTitle(tabTitles);
        List<Fragment> frgList = new ArrayList<>();
        frgList.add(new LatestReplyFragment());//最新
        frgList.add(new HotTopicFragment());//最热
        frgList.add(new PictureTopicFragment());//图片
        // Inside MainActivity the child manager nests the pages under this fragment; any other
        // host uses the activity's manager.
        FragmentManager fragmentManager = getActivity()instanceof MainActivity?getChildFragmentManager():getActivity().getSupportFragmentManager();
        pagerAdapter = new SquarePagerAdapter(fragmentManager, frgList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SquarePageChangeListener(this));
    }

    public static SquareFragment newInstance() {

        Bundle args = new Bundle();
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
