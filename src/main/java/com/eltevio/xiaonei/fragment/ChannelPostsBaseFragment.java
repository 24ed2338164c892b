/*
 * Drives a channel's posts list: setup adds a section header to the supplied ChannelListView and
 * picks an adapter and a title resource by the fragment's exact class, and that title resource
 * then selects which posts API to call. setListView must come before setup, and setChannelInfo
 * before the first load, which starts only when a channel with an id and section data exist.
 * loadPosts joins a cached page with a network page of 20 posts, and refresh and load-more adjust
 * pageIndex and the cache flags. A channel edited in EditChannelActivity comes back through
 * onActivityResult.
 */
package com.eltevio.xiaonei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.CacheHelper;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.ImagePostsAdapter;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.channel.date.DatePostsAdapter;
import com.eltevio.dgc.channel.date.DatePostsFragment;
import com.eltevio.dgc.channel.fm.FmPostsAdapter;
import com.eltevio.dgc.channel.fm.FmPostsFragment;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.xiaonei.adapter.HotPostsAdapter;
import com.eltevio.xiaonei.adapter.PostsListAdapter;
import com.eltevio.xiaonei.widget.ChannelListView;
import com.eltevio.xiaonei.widget.ImagePostsFragment;
import com.eltevio.xiaonei.widget.SectionMainHeadLayout;
import com.waychel.tools.adapter.GridWrapAdapter;
import com.waychel.tools.util.LogUtil;

import selnotia.dnvlang.R;

import rx.Observable;

@Deprecated
public abstract class ChannelPostsBaseFragment extends BaseFragment implements ChannelListView.ChannelListCallback {
    /**
     * Must be set through setListView before setup; setup throws if it is still null.
     */
    ChannelListView listView;
    private Channel channel;
    private SectionMainHeadLayout headLayout;
    /**
     * Zero-based page; requests ask for 20 posts starting at pageIndex * 20.
     */
    int pageIndex;
    /**
     * Rebuilt by every loadPosts call from the title string, user id and channel id, so all pages
     * of one list share one key.
     */
    String cacheKey;
    BaseListAdapter postsAdapter;
    private SectionMainApi sectionApi;
    /**
     * String resource that both names the list and selects the request in createRequest; set in
     * setup and again by each createRequest call.
     */
    int titleRes;

    public void setListView(ChannelListView listView) {
        this.listView = listView;
    }

    public void setChannelInfo(Channel channel, SectionMainApi sectionApi) {
        LogUtil.log("info----:" + channel.getId());
        this.channel = channel;
        this.sectionApi = sectionApi;
    }

    @Override
    public void setup(View layout) {
        // The header is built before the listView check; with no list view the method throws and
        // the header is never added.
        headLayout = new SectionMainHeadLayout(layout.getContext());
        if (listView != null) {
            listView.addHeader(headLayout);
        } else {
            throw new RuntimeException("Please called setListView() first !");
        }
        // Exact class comparisons, so a subclass of any of these fragments falls to the last
        // branch and gets a PostsListAdapter with new_bbs_posts.
        if (getClass() == ImagePostsFragment.class) {
            titleRes = R.string.new_img_bbs_posts;
            postsAdapter = new ImagePostsAdapter(layout.getContext());
            listView.setAdapter(postsAdapter);
        } else if (getClass() == LatestPostsFragment.class) {
            titleRes = R.string.new_bbs_posts2;
            postsAdapter = BaseListAdapter.create(layout.getContext());
            listView.setAdapter(postsAdapter);
        } else if (getClass() == HotPostsFragment.class) {
            titleRes = R.string.new_bbs_posts;
            postsAdapter = new HotPostsAdapter(layout.getContext());
            listView.setAdapter(postsAdapter);
        } else if (getClass() == FmPostsFragment.class) {
            titleRes = R.string.new_bbs_posts;
            postsAdapter = new FmPostsAdapter(layout.getContext());
            // Only the FM list wraps its adapter in a GridWrapAdapter; postsAdapter still holds
            // the inner adapter while the list view gets the wrapper.
            GridWrapAdapter mixedAdapter = new GridWrapAdapter(layout.getContext(), postsAdapter, 3, 0);
            listView.setAdapter(mixedAdapter);
        } else if (getClass() == DatePostsFragment.class) {
            titleRes = R.string.about_bbs_posts;
            postsAdapter = new DatePostsAdapter(layout.getContext());
            listView.setAdapter(postsAdapter);
        } else {
            titleRes = R.string.new_bbs_posts;
            postsAdapter = new PostsListAdapter(layout.getContext());
            listView.setAdapter(postsAdapter);
        }
        listView.setCallback(this);
        listView.setLoadingText(getResources().getString(R.string.oc_x_list_view_loading));
    }

    @Override
    public void onFirstLoad() {
        // Nothing loads until setChannelInfo has supplied a channel with an id and section data;
        // the first load reads the cache and saves the network result.
        if (channel != null && sectionApi != null && channel.getId() != null) {
            headLayout.setChannel(channel);
            headLayout.setSectionInfo(channel, sectionApi);
            loadPosts(titleRes, true, true);
        }
    }

    /**
     * The titleRes value chooses the API call. A value not listed in the switch leaves the request
     * null; a missing channel or id gives Observable.empty() instead. The field titleRes is updated so
     * later refreshes and page loads reuse this choice.
     */
    private Observable<PostsCollectionApi> createRequest(@StringRes int titleRes) {
        Observable<PostsCollectionApi> request;
        if (channel != null && channel.getId() != null) {
            this.titleRes = titleRes;
            request = null;
            switch (titleRes) {
                case R.string.about_bbs_posts:
                    // Offset and count: with pageIndex 2 this asks for posts 40 to 59.
                    request = ApiClient.getInstance().getAroundPosts(channel.getId(), pageIndex * 20, 20);
                    break;
                case R.string.hot_bbs_posts2:
                    request = ApiClient.getInstance().getHotBbsPosts(channel.getId(), pageIndex * 20, 20, "yes", true, "yes");
                    break;
                case R.string.hot_img_bbs_posts:
                    request = ApiClient.getInstance().getHotBbsPostImages(channel.getId(), pageIndex * 20, 20, "yes", true, "yes");
                    break;
                case R.string.new_bbs_posts:
                    request = ApiClient.getInstance().getNewBbsPosts(channel.getId(), pageIndex * 20, 20, "yes", true, "yes");
                    break;
                case R.string.new_bbs_posts2:
                    request = ApiClient.getInstance().getNewBbsPosts2(channel.getId(), pageIndex * 20, 20, "yes", true, "yes");
                    break;
                case R.string.new_img_bbs_posts:
                    request = ApiClient.getInstance().getNewBbsPostImages(channel.getId(), pageIndex * 20, 20, "yes", true, "yes");
                    break;
            }
        } else {
            request = Observable.empty();
        }
        return request;
    }

    public void loadPosts(@StringRes int titleRes, boolean useCache, boolean saveToCache) {
        // getString needs an attached fragment, hence the activity check; without a channel there
        // is no id for the cache key.
        if (getActivity() == null || channel == null) return;
        cacheKey = getString(titleRes) + AccountManager.getInstance().getUid() + channel.getId();
        // Observable.concat puts the cached result before the network request's, and the results
        // are written back to the cache when saveToCache is true.
        Observable.concat(CacheHelper.loadCache(useCache, cacheKey, PostsCollectionApi.class), createRequest(titleRes))
                .doOnNext(CacheHelper.<PostsCollectionApi>saveCache(saveToCache, cacheKey))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .map(new ChannelPostsFunc(this))
                .subscribe(new ChannelPostsSubscriber(this, saveToCache));
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 0, skips reading the cache so only network data shows, and
        // still saves the result under the key.
        pageIndex = 0;
        headLayout.setSectionInfo(channel, sectionApi);
        loadPosts(titleRes, false, true);
    }

    @Override
    public void onLoadMore() {
        // Later pages neither read nor write the cache: the key has no page part, so saving page 2
        // would replace the cached first page.
        ++pageIndex;
        loadPosts(titleRes, false, false);
    }

    public void onChannelChanged(Channel channel) {
        LogUtil.log("info----:" + channel.getId());
        this.channel = channel;
        // headLayout exists only after setup, so a channel change before then just stores the
        // channel.
        if (headLayout != null) {
            headLayout.updateChannel(channel);
            headLayout.setChannel(channel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries the edited Channel under the EditChannelActivity
        // class name; a missing extra leaves the current channel unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Channel editedChannel = data.getParcelableExtra(EditChannelActivity.class.getName());
            if (editedChannel != null) {
                onChannelChanged(editedChannel);
            }
        }
    }

}
