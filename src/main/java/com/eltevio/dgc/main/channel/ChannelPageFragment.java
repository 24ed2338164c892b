/*
 * Builds the channels tab as one RecyclerView of mixed items. load asks for the classify row and
 * for the merged list of classes. showClasses stores each list of classes that arrives and fetches
 * channels for its type 0 and type 1 classes, one request per class. render rebuilds the whole
 * item list from classifyList and classes each time any of these answers comes in, so partial
 * results show as they arrive. EventBus events either redraw the page or reload it.
 */
package com.eltevio.dgc.main.channel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.ChannelTitle;
import com.eltevio.dgc.entity.CustomChannel;
import com.eltevio.dgc.entity.LoginItem;
import com.eltevio.dgc.entity.OfficialChannelClass.ListBean;
import com.eltevio.dgc.entity.OfficialChannelClassEntity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.main.channel.adapter.ChannelTabAdapter;
import com.eltevio.dgc.main.channel.adapter.ChannelTitleAdapter;
import com.eltevio.dgc.main.channel.adapter.CustomChannelAdapter;
import com.eltevio.dgc.main.channel.adapter.HorizontalChannelAdapter;
import com.eltevio.dgc.main.channel.adapter.LoginItemAdapter;
import com.eltevio.dgc.main.channel.base.ItemProviderAdapter;
import com.eltevio.dgc.mvp.ChannelMvpManager;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The channels tab: the row of channel kinds, then each class with its channels; cached data
 * first, then the network.
 */
public class ChannelPageFragment extends BaseChannelStyleFragment {
    ItemProviderAdapter adapter;
    /**
     * Replaced whole by showClasses; ClassChannelsSubscriber sets channels on the ListBean objects
     * inside it.
     */
    List<ListBean> classes = new ArrayList<>();
    /**
     * Set by ClassifySubscriber; while it is empty, render leaves out the row of kinds.
     */
    List<ChannelResponse.ClassifyListBean> classifyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new ChannelPageRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ItemProviderAdapter();
        // The adapter looks up a provider by the exact class of each item, so every class that
        // render adds needs a registration here.
        adapter.register(OfficialChannelClassEntity.class, new HorizontalChannelAdapter());
        adapter.register(ChannelTitle.class, new ChannelTitleAdapter());
        adapter.register(Channel.class, new ChannelTabAdapter());
        adapter.register(CustomChannel.class, new CustomChannelAdapter());
        adapter.register(LoginItem.class, new LoginItemAdapter());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Passes true as the cache flag; pull-to-refresh and the reload events pass false.
        load(true);
    }

    /** Loads the classify row and the classes; with cache, what was kept comes first. */
    void load(boolean cache) {
        requestChannelResponse(cache).subscribe(new ClassifySubscriber(this));
        loadChannelsWithCache(cache, 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new ChannelClassesSubscriber(this));
    }

    /** Shows the classes, then fetches the channels of the official and custom ones. */
    void showClasses(List<ListBean> list) {
        // Keeps the list as given; the fetches below set channels on these same ListBean objects,
        // so a later render shows them.
        classes = list;
        for (ListBean bean : list) {
            // Type 0 classes fetch their first page of channels and type 1 classes fetch their
            // kinds; every other type fetches nothing and shows only the channels it already has.
            if (bean.getType() == 0) {
                fetchFirstPage(bean).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .compose(SchedulerUtil.applySchedulers()).subscribe(new ClassChannelsSubscriber(this, bean));
            } else if (bean.getType() == 1) {
                fetchClassKinds(bean).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .compose(SchedulerUtil.applySchedulers()).subscribe(new ClassChannelsSubscriber(this, bean));
            }
        }
        // Draws at once, before any fetch answers; each answer draws the page again.
        render();
    }

    /** Lists the classify row, then each class's title and channels, pinned channels first. */
    void render() {
        List<Object> items = new ArrayList<>();
        if (!classifyList.isEmpty()) {
            items.add(new OfficialChannelClassEntity(classifyList));
        }
        for (ListBean bean : classes) {
            items.add(new ChannelTitle(bean.getName()));
            // A type 5 class shows a single login row in place of channels.
            if (bean.getType() == 5) {
                items.add(new LoginItem(getString(R.string.xn_channel_login_item)));
            } else if (bean.getChannels() != null) {
                // Sorts a copy, so the ListBean's own list keeps its order.
                List<Channel> channels = new ArrayList<>(bean.getChannels());
                ChannelMvpManager.INSTANCE.sortByTop(channels);
                for (Channel channel : channels) {
                    // Channels of type 1 classes are wrapped in CustomChannel so that
                    // CustomChannelAdapter draws them and not ChannelTabAdapter.
                    items.add(bean.getType() == 1 ? new CustomChannel(channel) : channel);
                }
            }
        }
        adapter.setItems(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PindaoListEvent event) {
        // pin_dao_top only changes the order of channels, so a redraw from memory is enough; the
        // other two actions reload with the cache flag false.
        if (event.action.equals("pin_dao_top")) {
            render();
        } else if (event.action.equals("pin_dao_refresh") || event.action.equals("pin_dao_load")) {
            load(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
