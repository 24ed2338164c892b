/*
 * Shows a paged list of channels of one kind and opens a tapped channel in the screen that matches
 * its k_status. The arguments from newInstance give the title, the kind used to build the API
 * address, and selectType, which swaps the title for the select-channel text and keeps the create
 * button hidden. initData uses titleLayout and the adapter from initViews, so initViews must
 * already have run; each page result passes through AddChannelPageAction and then
 * ChannelDetailCallback. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.PicCirclePostActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.fm.PostFmActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.event.GroupChatEvent;
import com.waychel.tools.widget.listview.XListView;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.util.PermissionUtil;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment extends BaseChannelStyleFragment implements
        XListView.XListViewListener, ChannelListAdapter.ChannelClickListener {
    XListView listView;
    ChannelListAdapter adapter;
    List<Channel> channels;
    /**
     * Page index sent with each fetch, starting at 0: onRefresh resets it and onLoadMore raises it
     * by one before loading.
     */
    int page;
    /**
     * Channel kind from the arguments; it is the key in apiUrls, the suffix of the API path and
     * the kind passed to fetchPage.
     */
    String kind;
    private OCTitleLayout titleLayout;
    LoadingDialog loadingDialog;
    /**
     * Nonzero means selection mode: the title shows the select-channel string, the adapter is
     * given the same value and the create button is not set up.
     */
    private int selectType = 0;//选择频道

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // getArguments must not be null here, so the fragment has to be built through newInstance;
        // a missing selectType reads as 0.
        selectType = bundle.getInt("selectType", 0);
    }

    @Override
    public void initData() {
        super.initData();
        String name = getArguments().getString("name");
        kind = getArguments().getString("kind");
        assert kind != null;
        loadingDialog = new LoadingDialog(getActivity());
        // For example, kind "3" maps to the base URL followed by "pindao/pindao_api3".
        apiUrls.put(kind, AccountManager.getInstance().getBaseUrl() + "pindao/pindao_api" + kind);
        if (selectType != 0) {
            titleLayout.setTitleText(getString(R.string.xn_select_channel));
        } else {
            titleLayout.setTitleText(name);
        }
        // The first load uses page 0, the field's default.
        loadChannels();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    public ApiSubscriber<ChannelDetail> createCallback() {
        return new ChannelDetailCallback(this);
    }


    private void loadChannels() {
        // Asks for 15 channels on the current page; the stream is bound until DESTROY, and each
        // result goes through AddChannelPageAction before it reaches the callback.
        fetchPage(kind, page, 15)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .doOnNext(new AddChannelPageAction(this))
                .subscribe(createCallback());

    }

    @Override
    public void initViews(View v) {
        titleLayout = (OCTitleLayout) v.findViewById(R.id.title);
        listView = (XListView) v.findViewById(R.id.xListView);
        channels = new ArrayList<>();
        adapter = new ChannelListAdapter(channels, getActivity());
        adapter.setChannelClickListener(this);
        adapter.setSelectType(selectType);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // The create button needs both the permission and non-selection mode.
        if (PermissionUtil.canCreateChannel()) {
            if (selectType == 0) {
                //非选择频道模式下初始化创建频道按钮
                initCreateButton();
            }
        }
    }

    private void initCreateButton() {
        titleLayout.getRightBtn().setText("创建频道");
        titleLayout.getRightBtn().setOnClickListener(new CreateChannelClickListener(this));
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadChannels();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadChannels();
    }

    /**
     * Splits a comma list into ints, e.g. "1,2,3" gives {1,2,3}. If a part fails to parse, the
     * array is already allocated, so "1,x,3" returns {1,0,0}. A null input fails before allocation
     * and returns null.
     */
    private int[] parseIntArray(String notices) {
        int[] result = null;
        try {
            final String[] parts = notices.split(",");
            result = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChatEvent event) {
        // Only the "notify_data" action redraws the list; other actions are ignored.
        if (event.action.equals("notify_data")) {
            adapter.notifyDataSetChanged();
        }
    }

    //点击事件处理逻辑
    @Override
    public void onChannelClick(Channel channel) {
        Intent intent = buildIntent(channel);

        // Status 512 asks the server for post permission first, 128 and 8 start the built intent
        // directly, and every other status goes through the create_post check.
        if (channel.getK_status() == 512) {
            //发布
            requestPostPermission(intent, channel);

        } else if (channel.getK_status() == 128 ||
                channel.getK_status() == 8) {
            getActivity().startActivity(intent);
        } else {
            checkCreatePost(intent, channel);
        }
    }

    /**
     * Every intent carries page "section_main" and the channel as pindao_info, and k_status picks
     * the target, e.g. 4 opens PostFmActivity with kind_id added. A status not listed leaves the
     * intent with no target class.
     */
    private Intent buildIntent(Channel channel) {
        Intent intent = new Intent();
        intent.putExtra("page", "section_main");
        intent.putExtra("pindao_info", channel);
        switch (channel.getK_status()) {
            case 0:
            case 1:
            case 8:
                intent.setClass(getActivity(), PostedNewActivity.class);
                break;
            case 2:
                intent.setClass(getActivity(), PicCirclePostActivity.class);
                intent.putExtra("activity_action", 2);
                break;
            case 4:
                intent.setClass(getActivity(), PostFmActivity.class);
                intent.putExtra("kind_id", channel.getKind_id());
                break;
            case 32:
            case 64:
                intent.setClass(getActivity(), TradePostActivity.class);
                break;
            case 128:
            case 2048:
                intent.setClass(getActivity(), ChannelMainActivity.class);
                intent.putExtra("from", "_section_fragment");
                intent.putExtra("kind_id", channel.getKind_id());
                break;
            case 256:
                intent.setClass(getActivity(), PostDateActivity.class);
                break;
            case 512:
                intent.setClass(getActivity(), PostGoodsActivity.class);
                break;
            case 1024:
                intent.setClass(getActivity(), PostFileActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }

    /**
     * 商品发布权限检测
     *
     * @param intent intent
     * @param model  channel
     */
    private void requestPostPermission(final Intent intent, Channel model) {
        // The permission response is flat-mapped through CreatePostPermissionFunc, which holds the
        // intent and the channel. ShowLoadingAction runs on subscribe, and the outcome goes to
        // CreatePostPermissionSubscriber with the same intent.
        ApiClient.getInstance().getPostPermission(model.getK_status())
                .flatMap(new CreatePostPermissionFunc(this, intent, model))
                .compose(bindToLifecycle())
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribe(new CreatePostPermissionSubscriber(this, intent));
    }


    private void checkCreatePost(final Intent intent, Channel channel) {
        // Asks the server whether the current account may create_post in this channel id of type
        // "kind". Apart from the loading action used, the result is handled the same way as in
        // requestPostPermission.
        ApiClient.getInstance().checkPermission(getString(R.string.ibg_kind),
                AccountManager.getInstance().getBaseUrl(), channel.getId(), "create_post", "kind")
                .compose(bindToLifecycle())
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new ShowLoadingDialogAction(this))
                .subscribe(new CreatePostPermissionSubscriber(this, intent));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus drops this fragment when it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * onCreate and initData read these three keys back; kind must be non-null because initData
     * asserts it.
     */
    public static ChannelListFragment newInstance(String name, String kind, int selectType) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("kind", kind);
        args.putInt("selectType", selectType);

        ChannelListFragment fragment = new ChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
