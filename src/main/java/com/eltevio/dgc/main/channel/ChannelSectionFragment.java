/*
 * Shows the user's followed channels, read from ChannelMvpManager, in a list with pull and
 * scrolling turned off. When the list is empty it shows an empty view whose hint and button text
 * depend on login state. The fragment is registered on EventBus from onCreate to onDestroy. Load,
 * upload or refresh PindaoListEvents re-run initData. Becoming visible while resumed posts
 * "pin_dao_upload_now", and DynamicInfoEvent posts "pin_dao_update" while visible. SkinEvent
 * re-skins the button and GroupChatEvent "notify_data" redraws rows.
 */
package com.eltevio.dgc.main.channel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.entity.event.GroupChatEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.mvp.ChannelMvpManager;
import com.eltevio.dgc.util.SkinUtil;
import com.eltevio.dgc.util.account.AccountManager;
import com.waychel.tools.util.LogUtil;
import com.waychel.tools.widget.listview.XListView;

import selnotia.dnvlang.R;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :"分区"页面
 */

public class ChannelSectionFragment extends BaseFragment implements ChannelListAdapter.ChannelClickListener {
    private XListView channelListView;
    private ChannelListAdapter channelAdapter;
    private LinearLayout emptyView;
    private TextView loginButton;
    private TextView emptyHintView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_section;
    }

    @Override
    public void initViews(View rootView) {
        channelListView = (XListView) rootView.findViewById(R.id.section_list_view);
        // With pull-load, pull-refresh and scrolling all off, data reaches the list only through
        // initData.
        channelListView.setPullLoadEnable(false);
        channelListView.setPullRefreshEnable(false);
        channelListView.setEnableScroll(false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view_ll);
        // The list shows this view whenever the adapter holds no channels.
        channelListView.setEmptyView(emptyView);
        emptyHintView = (TextView) rootView.findViewById(R.id.empty_hint_tv);
        loginButton = (TextView) rootView.findViewById(R.id.login_btn);
        loginButton.setBackgroundDrawable(SkinUtil.getDrawable("oc_common_btn_selector"));
        loginButton.setOnClickListener(new EmptyButtonClickListener(this));
        channelAdapter = new ChannelListAdapter(getActivity());
        channelAdapter.setChannelClickListener(this);
        channelListView.setAdapter(channelAdapter);
    }

    /** Opens the main page of the tapped channel. */
    @Override
    public void onChannelClick(Channel channel) {
        ChannelMainActivity.open(getActivity(), channel);
    }

    @Override
    public void initData() {
        // Re-reads login state on each call, so running it again after login or logout switches
        // both the data and the empty-view texts.
        if (AccountManager.getInstance().getUserInfo() != null) {
            channelAdapter.setChannels(ChannelMvpManager.INSTANCE.getLocalChannels());
            emptyHintView.setText(getString(R.string.xn_channel_hint_one_string));
            loginButton.setText(getString(R.string.xn_channel_hint_three_string));
        } else {
            // Logged-out users always get an empty list, so the empty view with the login prompt
            // shows.
            channelAdapter.setChannels(Collections.emptyList());
            emptyHintView.setText(getString(R.string.xn_channel_hint_two_string));
            loginButton.setText(getString(R.string.oc_login));
        }
    }

    @Override
    public ListView getListView() {
        return channelListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so event handlers can run at any point between
        // the two, including before the views exist.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.print("isVisibleToUser:" + isVisibleToUser);
        // The hint can change before the fragment is attached or resumed. The event is posted only
        // when it is resumed and added, and super runs afterwards.
        if (isVisibleToUser && isResumed() && isAdded()) {
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload_now"));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PindaoListEvent event) {
        // event.action must be non-null, because equals is called on it.
        if (event.action.equals("pin_dao_load")
                || event.action.equals("pin_dao_upload")
                || event.action.equals("pin_dao_refresh")) {
            // Reloads the local channels and the hint texts.
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DynamicInfoEvent event) {
        if (getUserVisibleHint()) {
            // Posts "pin_dao_update", which this fragment's own handler ignores, so it does not
            // reload itself.
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_update"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SkinEvent event) {
        // Registration in onCreate comes before initViews, so a skin event can arrive while the
        // button is still null.
        if(loginButton != null){
            loginButton.setBackgroundDrawable(SkinUtil.getDrawable("oc_common_btn_selector"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GroupChatEvent event) {
        if (event.action.equals("notify_data")) {
            // Redraws the rows with the data they already hold.
            channelAdapter.notifyDataSetChanged();
        }
    }

    public static ChannelSectionFragment newInstance() {
        return new ChannelSectionFragment();
    }
}
