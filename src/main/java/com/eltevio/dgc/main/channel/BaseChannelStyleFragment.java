/*
 * Builds the channel endpoint URLs and assembles Rx pipelines that fetch official classes, custom
 * classes and the selected-section list, saving each response with CacheHelper and reading it back
 * when a request fails. initData must run before any other method, because it fills the URL fields
 * and creates apiUrls. mergeChannelClasses fills apiUrls with one URL per class id, and fetchPage,
 * fetchClassKinds and requestClassKinds look those URLs up again by class id as their cache keys.
 * loadChannelsWithCache can emit a merged list built from cache before the network one. A nested
 * long-click listener base shows a one-item pin or unpin menu in a dialog.
 */
package com.eltevio.dgc.main.channel;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.CacheHelper;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.PopListAdapter;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.CustomChannelClass;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.OfficialChannelClass;
import com.eltevio.dgc.entity.OfficialChannelClass.ListBean;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.mvp.ChannelMvpManager;
import com.eltevio.dgc.util.account.AccountManager;

import selnotia.dnvlang.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Description :频道类列表页面，提供频道所需要的常用方法
 */

public abstract class BaseChannelStyleFragment extends BaseFragment {
    /**
     * Never assigned in this class, so a subclass must set it before setRefreshing runs, since
     * that method posts to it without a null check.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These strings are the cache keys handed to CacheHelper. The requests themselves go through
     * ApiClient methods that take no URL here.
     */
    protected String sortInfoUrl;
    protected String officialClassUrl;
    protected String customClassUrl;
    protected String allSortInfoUrl;
    /**
     * Maps a class id (k_status) to its per-class URL, used as that class's cache key. An id that
     * mergeChannelClasses never saw looks up null here.
     */
    protected ArrayMap<String, String> apiUrls;

    @Override
    public void initData() {
        // The base URL is read once here and concatenated, so the fields keep this value until
        // initData runs again.
        String baseUrl = AccountManager.getInstance().getBaseUrl();
        sortInfoUrl = baseUrl + "pindao/pindao_sort_info";
        officialClassUrl = baseUrl + "pindao/pindao_api_class";
        customClassUrl = baseUrl + "pindao/pindao_class_api";
        allSortInfoUrl = baseUrl + "pindao/pindao_sort_info/all";
        // A fresh map drops any class URLs from an earlier merge until the next merge refills it.
        apiUrls = new ArrayMap<>();
    }

    /**
     * 加载频道，加载缓存时先发出缓存数据，再发出网络数据
     *
     * @param cache 是否加载缓存
     * @return 频道列表
     */
    protected Observable<List<ListBean>> loadChannelsWithCache(boolean cache, int type) {
        // concat subscribes to the cached stream first and to the network stream only after the
        // cached one completes, so a subscriber sees the cached list and then the fresh one.
        return cache ? Observable.concat(Observable.just(loadCachedChannels(type), loadChannels(type)))
                : loadChannels(type);
    }

    /**
     * 把官方频道和自定义频道合并在一起
     *
     * @param oc         官方频道
     * @param cc         自定义频道
     * @param selectedSectionApi  分区精选
     * @param type       加载类型
     * @return 合并后的频道列表
     */
    @NonNull
    final List<ListBean> mergeChannelClasses(OfficialChannelClass oc,
                                             CustomChannelClass cc,
                                             SectionNewsApi selectedSectionApi,
                                             int type) {
        List<ListBean> channelClasses;
        // A failed official response hides everything, including custom classes and the follow
        // entry, and returns an immutable empty list that callers can't add to.
        if (!oc.isRet()) {
            channelClasses = Collections.emptyList();
        } else {
            // Synthetic entries are appended to oc's own list in this order: selected sections,
            // custom classes, then one follow entry. For example, 3 official classes, a good
            // selected response, 2 custom classes and a logged-in user give 7 entries. Because the
            // list is changed in place, merging the same oc twice adds the entries twice.
            if (selectedSectionApi != null && selectedSectionApi.isRet()) {
                ListBean selectedSection = new ListBean();
                selectedSection.setType(4);        //精选类型
                selectedSection.setName("官方精选");
                selectedSection.setChannels(selectedSectionApi.getList());
                selectedSection.setKind_cnt(selectedSectionApi.getList().size());
                oc.getList().add(selectedSection);
            }
            if (cc.isRet()) {
                //把自定义频道的类型加入到官方频道列表中
                for (CustomChannelClass.ListBean bean : cc.getList()) {
                    // The custom class id is stored in k_status, so custom and official ids share
                    // one key space in apiUrls.
                    ListBean item = new OfficialChannelClass.ListBean();
                    item.setIcon(bean.getImg_id());
                    item.setK_status(bean.getClass_id());
                    item.setKind_cnt(bean.getKind_cnt());
                    item.setName(bean.getClass_name());
                    item.setType(1);        //完全自定义类型
                    oc.getList().add(item);
                }
            }
            // Logged-in users get a follow entry of type 2 filled with the locally stored
            // channels, and its kind_cnt is that list's size.
            if (AccountManager.getInstance().getUserInfo() != null) {              //已经登录
                ListBean myFollow = new ListBean();
                myFollow.setType(2);        //关注
                myFollow.setName("关注");
                List<Channel> localChannel = ChannelMvpManager.INSTANCE.getLocalChannels();
                myFollow.setChannels(localChannel);
                myFollow.setKind_cnt(localChannel.size());
                oc.getList().add(myFollow);
            }
            // Logged-out users get a type 5 follow entry with no channels only when type is 2. For
            // other types no follow entry is added.
            if (AccountManager.getInstance().getUserInfo() == null && type == 2) {              //没登录且加载类型为2，显示关注列表
                ListBean myFollow = new ListBean();
                myFollow.setType(5);       //没有登录的类型
                myFollow.setName("关注");
                oc.getList().add(myFollow);
            }
            //生成分类页面的URL
            for (ListBean classBean : oc.getList()) {
                String url = AccountManager.getInstance().getBaseUrl() + "pindao/pindao_api" + classBean.getK_status();
                apiUrls.put(classBean.getK_status(), url);
            }
            channelClasses = oc.getList();
        }
        return channelClasses;
    }

    /**
     * 获取指定大类下第一页的频道列表
     *
     * @param listBean 大类
     * @return 频道列表数据
     */
    protected Observable<ChannelDetail> fetchFirstPage(ListBean listBean) {
        // Page 0 with kind_cnt as the page size requests the whole class in one call.
        return fetchPage(listBean.getK_status(), 0, listBean.getKind_cnt());
    }

    /**
     * 获取指定大类指定页的频道列表
     *
     * @param channelClassId 大类ID
     * @param page           获取哪一页
     * @param pageSize       获取多少条数据
     * @return 频道列表
     */
    protected Observable<ChannelDetail> fetchPage(final String channelClassId,
                                                  final int page, final int pageSize) {
        // The offset is page times page size, for example page 2 with size 20 starts at 40.
        // CacheHelper receives page == 0 as its flag for both saving and fallback, so the first
        // page is handled differently from later pages.
        int start = page * pageSize;
        return ApiClient.getInstance().getOfficialChannelDetail(start, pageSize, "kind", channelClassId)
                .doOnNext(CacheHelper.<ChannelDetail>saveCache(page == 0, apiUrls.get(channelClassId)))
                .onErrorResumeNext(CacheHelper.loadCache(page == 0, apiUrls.get(channelClassId), ChannelDetail.class));
    }

    /**
     * 获取大类下的频道，失败时读取缓存
     *
     * @param listBean 大类
     * @return 频道列表
     */
    protected Observable<ChannelDetail> fetchClassKinds(ListBean listBean) {
        // Falls back to the same apiUrls key that requestClassKinds saves under, so a successful
        // earlier request seeds this fallback.
        return requestClassKinds(listBean).onErrorResumeNext(
                CacheHelper.loadCache(true, apiUrls.get(listBean.getK_status()), ChannelDetail.class));
    }

    /**
     * 根据大类的Id获取这个大类下的所有频道
     *
     * @param listBean 大类
     * @return 频道列表
     */
    protected Observable<ChannelDetail> requestClassKinds(ListBean listBean) {
        // Requests from offset 0 with kind_cnt items using "class_kinds", where fetchPage uses
        // "kind" and the official detail call.
        return ApiClient.getInstance().getCustomChannelDetail(0, listBean.getKind_cnt(), "class_kinds", listBean.getK_status())
                .doOnNext(CacheHelper.<ChannelDetail>saveCache(true, apiUrls.get(listBean.getK_status())));
    }

    /**
     * 获取官方分类
     *
     * @return 官方分类
     */
    protected Observable<OfficialChannelClass> requestOfficialClasses() {
        // Saves under officialClassUrl, the key loadCachedChannels reads, so each successful
        // network load seeds the next cached load.
        return ApiClient.getInstance().getOfficialChannels().doOnNext(CacheHelper.<OfficialChannelClass>saveCache(true, officialClassUrl));
    }

    /**
     * 获取自定义分类
     *
     * @return 自定义分类
     */
    protected Observable<CustomChannelClass> requestCustomClasses() {
        // Saved under customClassUrl, which loadCachedChannels reads back.
        return ApiClient.getInstance().getCustomChannelClasses().doOnNext(CacheHelper.<CustomChannelClass>saveCache(true, customClassUrl));
    }

    /**
     * 获取分区精选
     *
     * @return 分区精选
     */
    protected Observable<SectionNewsApi> requestSelectedSections() {
        // Saved under sortInfoUrl, which loadCachedChannels reads back when type is not 0.
        return ApiClient.getInstance().getChannelSortInfo(getString(R.string.ibg_kind), "selected").doOnNext(CacheHelper.<SectionNewsApi>saveCache(true, sortInfoUrl));
    }

    /**
     * 加载缓存中的频道列表数据
     *
     * @return 缓存中的频道列表
     */
    protected Observable<List<ListBean>> loadCachedChannels(int type) {
        // zip waits for one item from each source and emits one merged result. Type 0 substitutes
        // an empty SectionNewsApi and skips the sort-info cache. If any source emits nothing, zip
        // emits nothing.
        return Observable.zip(
                CacheHelper.<OfficialChannelClass>loadCache(true, officialClassUrl, OfficialChannelClass.class),
                CacheHelper.<CustomChannelClass>loadCache(true, customClassUrl, CustomChannelClass.class),
                type == 0 ? Observable.just(new SectionNewsApi())
                        : CacheHelper.<SectionNewsApi>loadCache(true, sortInfoUrl, SectionNewsApi.class),
                new ChannelClassMergeFunc(this, type)
        );
    }

    /**
     * 从网络拉取频道列表数据
     *
     * @return 网络请求回来的频道列表
     */
    protected Observable<List<ListBean>> loadChannels(int type) {
        // Same shape as the cached load, so both emit the same kind of list. Type 0 skips the
        // selected-sections request entirely.
        return Observable.zip(
                requestOfficialClasses(),
                requestCustomClasses(),
                type == 0 ? Observable.just(new SectionNewsApi()) : requestSelectedSections(),
                new ChannelClassMergeFunc(this, type));
    }

    /**
     * 请求频道列表接口
     *
     * @param loadCache 请求失败时是否加载缓存
     * @return 频道列表数据
     */
    protected Observable<ChannelResponse> requestChannelResponse(boolean loadCache) {
        // The cache fallback sits before doOnNext, so a response read from cache is saved again
        // under allSortInfoUrl. The save flag is true regardless of loadCache. The stream ends on
        // DESTROY, and ShowRefreshingAction runs when it is subscribed.
        return ApiClient.getInstance().getChannelSortDisplay(getString(R.string.ibg_kind), "yes", "all")
                .onErrorResumeNext(CacheHelper.loadCache(loadCache, allSortInfoUrl, ChannelResponse.class))
                .doOnNext(CacheHelper.<ChannelResponse>saveCache(true, allSortInfoUrl))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new ShowRefreshingAction(this));
    }

    protected void setRefreshing(final boolean refreshing) {
        // View.post runs the change on the UI thread through the layout's message queue, so this
        // can be called from any thread.
        swipeRefreshLayout.post(new RefreshStateRunnable(this, refreshing));
    }

    /**
     * Both annotations have SOURCE retention and no members, so nothing reads them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * 分类风格
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STYLE {
    }

    /**
     * Long click shows a one-item menu whose label depends on isPin. Selection goes to
     * PinMenuItemClickListener, which is given this listener and the dialog, and subclasses
     * implement onItemClicked.
     */
    public static abstract class StyleLongClickListener implements View.OnLongClickListener {
        private boolean isPin;
        private final Context mContext;

        public StyleLongClickListener(Context context, boolean isPin) {
            this.mContext = context;
            this.isPin = isPin;
        }

        @Override
        public boolean onLongClick(View v) {
            showPinMenu();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        private void showPinMenu() {
            // The dialog is shown first so that it builds its own layout. The window content is
            // replaced afterwards, which keeps that layout from overwriting the custom list.
            final AlertDialog pinAlertDialog = new AlertDialog.Builder(mContext).create();
            pinAlertDialog.show();
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_view_layout, null);
            ListView mListView = (ListView) contentView.findViewById(R.id.pop_list_view);
            List<ItemEntity> list = new ArrayList<>();
            list.add(new ItemEntity(isPin ? "取消置顶" : "置顶"));
            mListView.setAdapter(new PopListAdapter(mContext, list));
            mListView.setOnItemClickListener(new PinMenuItemClickListener(this, pinAlertDialog));
            // Without a window the dialog stays shown but keeps its default empty content.
            if (pinAlertDialog.getWindow() != null) {
                pinAlertDialog.getWindow().setContentView(contentView);
            }
        }

        public abstract void onItemClicked(View view);

    }
}
