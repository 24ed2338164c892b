package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PersonalInfoActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.activity.message.MessageActivity;
import com.eltevio.dgc.entity.AuthGroupInfo;
import com.eltevio.dgc.entity.event.DateRefreshEvent;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.HeadPicCallback;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.CustomNewScrollView;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.waychel.tools.util.LogUtil;
import com.waychel.tools.widget.CircleImageView;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @table 我的的碎片页面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout topMessageLayout;

    LinearLayout titleBarBgLayout;

    TextView centerTitleText;

    TextView rightEditText;

    private LinearLayout rightEditLayout;

    ImageView rightIconView;

    private ImageView redDotView;

    CircleImageView headPicView;//头像

    ImageView bgImageView;

    private TextView nameText;

    private FlagLinearLayout flagLayout;

    private FlagLinearLayout levelLayout;

    private TextView placeholderText;
    private TextView placeholderText2;

    private LinearLayout notLoginLayout;
    private LinearLayout loginLayout;

    protected TextView unreadCountText;


    private TextView friendCountText;

    private TextView creditText;

    private TextView authText;

    private ImageButton loginButton;

    private ImageButton registerButton;

    protected RelativeLayout webManagerLayout;


    private ImageView authRedDotView;

    protected RelativeLayout rootView;

    private RelativeLayout titleBarLayout;

    private LinearLayout centerTitleLayout;

    float scrollAlpha = 0.0f;

    protected List<AuthGroupInfo> authGroupList;
    protected int pendingCount;

    public static MeFragment newInstance(Bundle bundle) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving after the
        // view is destroyed; handlers that touch views rely on the view fields still being set.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_me_new, container, false);
        // Created before initViews because refreshUserInfo, called from there, passes this list to
        // flagLayout.setFlags.
        authGroupList = new ArrayList<>();
        // An empty click listener makes the root view consume taps, so they do not fall through to
        // views lying behind this fragment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initViews();
        return rootView;
    }


    /**
     * Expects rootView to be inflated already; every lookup below reads from it, and
     * refreshUserInfo at the end needs all of these fields set.
     */
    protected void initViews() {

        headPicView = (CircleImageView) rootView.findViewById(R.id.me_head_pic_civ);
        /** 背景*/
        bgImageView = (ImageView) rootView.findViewById(R.id.me_bg_iv);
        /** 名字*/
        nameText = (TextView) rootView.findViewById(R.id.me_name_tv);
        /** 等级*/
        levelLayout = (FlagLinearLayout) rootView.findViewById(R.id.me_level_ll);
        /** 标签*/
        flagLayout = (FlagLinearLayout) rootView.findViewById(R.id.me_flag_ll);
        placeholderText = new TextView(getContext());
        placeholderText2 = new TextView(getContext());
        notLoginLayout = (LinearLayout) rootView.findViewById(R.id.me_not_login_ll);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.me_login_ll);
        friendCountText = (TextView) rootView.findViewById(R.id.me_info_friend_tv);
        creditText = (TextView) rootView.findViewById(R.id.me_info_credit_tv);
        authText = (TextView) rootView.findViewById(R.id.me_info_auth_tv);
        loginButton = (ImageButton) rootView.findViewById(R.id.me_login_ibtn);
        registerButton = (ImageButton) rootView.findViewById(R.id.me_register_ibtn);
        rightEditLayout = (LinearLayout) rootView.findViewById(R.id.me_right_edit_ll);
        redDotView = (ImageView) rootView.findViewById(R.id.red_dot_iv);
        authRedDotView = (ImageView) rootView.findViewById(R.id.auth_red_dot_iv);
        topMessageLayout = (LinearLayout) rootView.findViewById(R.id.me_top_message_ll);
        /** 待付款的数目*/
        unreadCountText = (TextView) rootView.findViewById(R.id.tv_unread_count);
        webManagerLayout = (RelativeLayout) rootView.findViewById(R.id.me_web_manager_rl);
        webManagerLayout.setVisibility(View.GONE);
        // 我的 点击事件
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        rightEditLayout.setOnClickListener(this);
        topMessageLayout.setOnClickListener(this);
        rootView.findViewById(R.id.me_head_pic_rl).setOnClickListener(this);
        // 滑动试图时，透明度不一样
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.me_new_title_bar);
        titleBarBgLayout = (LinearLayout) rootView.findViewById(R.id.me_new_title_bar_bg);
        centerTitleLayout = (LinearLayout) rootView.findViewById(R.id.me_center_title_ll);
        rightIconView = (ImageView) rootView.findViewById(R.id.right_iv_two);
        rightEditText = (TextView) rootView.findViewById(R.id.me_right_edit_tv);
        centerTitleText = (TextView) rootView.findViewById(R.id.me_center_title_tv);
        //给图标一个颜色
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.xn_message_icon));
        // mutate() gives this drawable its own state, so the white tint does not carry over to
        // other users of the same icon resource.
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        rightIconView.setImageDrawable(drawable);

        // 滑动试图时，透明度不一样
        ((CustomNewScrollView) rootView.findViewById(R.id.me_slv)).setOnScrollListener(new ScrollAlphaListener(this));
        if (getActivity() instanceof MainActivity) {
            // On KitKat and later the content is laid out under the status bar, so the title bar
            // and login block are pushed down by its height and the title bar background grows by
            // the same amount.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int deltaY = ((MainActivity) getActivity()).getStatusBarHeight();
                RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
                titleBarParams.setMargins(0, deltaY, 0, 0);
                titleBarLayout.setLayoutParams(titleBarParams);
                RelativeLayout.LayoutParams loginParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
                // Adds to the existing top margin rather than replacing it; for example, 40 + 24
                // gives 64.
                loginParams.setMargins(0, deltaY + loginParams.topMargin, 0, 0);
                loginLayout.setLayoutParams(loginParams);
                RelativeLayout.LayoutParams titleBarBgParams = (RelativeLayout.LayoutParams) titleBarBgLayout.getLayoutParams();
                titleBarBgParams.height = deltaY + titleBarBgParams.height;
                titleBarBgLayout.setLayoutParams(titleBarBgParams);
            }
        }
        // 刷新用户数据
        refreshUserInfo(true);

        //登录后请求未读通知和待付款数目
        if (AccountManager.getInstance().getSessionId() != null) {
            loadNotifications(AccountManager.getInstance()
                    .getUid());
            refreshOrderCount();
        }
    }

    //刷新个人信息
    public void refreshUserInfo(boolean isRefreshHeadPic) {
        // Runs the red dot update directly so the dots match the account data even before any
        // event is posted.
        onEventMainThread(new DynamicInfoEvent());
        if (AccountManager.getInstance().getNickname() != null
                && AccountManager.getInstance().getNickname().length() > 0) {
            loginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            unreadCountText.setVisibility(View.VISIBLE);
            nameText.setText(""
                    + AccountManager.getInstance().getNickname());
            friendCountText.setText(""
                    + AccountManager.getInstance().getFriendCount());
            creditText.setText(""
                    + AccountManager.getInstance().getCredit());
            authText.setText(""
                    + AccountManager.getInstance().getAuthInfo());
            // User types -2 and 0 get no auth flags or level; every other type shows them.
            if (AccountManager.getInstance().getUserType() != -2
                    && AccountManager.getInstance().getUserType() != 0) {
                if (AccountManager.getInstance().getAuthGroups() != null
                        || AccountManager.getInstance().getAuthGroups() != "") {
                    flagLayout.setFlags(AccountManager.getInstance()
                            .getAuthGroups(), authGroupList);
                    levelLayout
                            .setLevelView(AccountManager.getInstance()
                                    .getLevel());
                }

            } else {
                flagLayout.clearFlags();
                levelLayout.removeAllViews();
            }
            // The flag row is hidden when setFlags added no children, so an empty flag area takes
            // no space.
            if (flagLayout.getChildCount() == 0) {
                rootView.findViewById(R.id.me_flag_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.me_flag_rl).setVisibility(View.VISIBLE);
            }
            refreshOrderCount();
            // Passed as false after PersonalInfoActivity returns, so the head picture already
            // shown is not loaded again.
            if (isRefreshHeadPic) {
                loadHeadPic(AccountManager.getInstance()
                        .getHeadPicId());
            }

        } else {
            loginLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            webManagerLayout.setVisibility(View.GONE);
            unreadCountText.setVisibility(View.INVISIBLE);
            Glide.with(MainApplication.instance).load(R.drawable.me_default_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImageView);
        }
    }

    //请求网络接口加载个人头像
    private void loadHeadPic(String headPicId) {
        if (headPicView != null && !TextUtils.isEmpty(headPicId) && !headPicId.equals("0")) {
            String url = ImageUrlUtil.getSizedImageUrl(getActivity(),
                    R.string.comm_cut_img_url, headPicId, 200, 200, false);
            // Glide is bound to the application, so a load is not cancelled when this fragment
            // stops; HeadPicTarget gets the result.
            if(MainApplication.instance!=null) {
                Glide.with(MainApplication.instance)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new HeadPicTarget(this));

            }
        } else {
            headPicView.setImageDrawable(getResources().getDrawable(
                    R.drawable.default_head));
            Glide.with(MainApplication.instance).load(R.drawable.me_default_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImageView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.me_login_ibtn:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.me_register_ibtn:
                intent.setClass(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.me_head_pic_rl:
            case R.id.me_right_edit_ll:
                if (AccountManager.getInstance().getNickname() != null
                        && AccountManager.getInstance().getNickname().length() > 0) {
                    intent.setClass(getActivity(), PersonalInfoActivity.class);
                    // Request code 2 is matched in onActivityResult to refresh the profile without
                    // reloading the head picture.
                    startActivityForResult(intent, 2);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.me_top_message_ll:
                if (AccountManager.getInstance().getNickname() == null
                        || AccountManager.getInstance().getNickname().length() <= 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Casts the activity to MainActivity, so this branch fails when the fragment
                    // sits in another activity.
                    if (isBlacklisted()) {
                        showMessage("你已被列入黑名单，暂不可使用该功能");
                    } else {
                        intent.setClass(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DateRefreshEvent refreshEvent) {
        if (refreshEvent.isRefresh) {
            refreshOrderCount();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the red dots each time the page comes back to the foreground, since counts may
        // have changed elsewhere.
        onEventMainThread(new DynamicInfoEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登陆事件刷新用户数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        LogUtil.debug("-LoginStatusEvent" + event);
        // Runs for every login status change, logout included; notifications are loaded only on
        // login or register.
        refreshUserInfo(true);
        if (event.action != null
                && (event.action.equals("login_event") ||
                event.action.equals("register_event"))) {
            LogUtil.debug("-LoginStatusEvent" + event.action);
            loadNotifications(AccountManager.getInstance().getUid());
        }
        ((ScrollView) rootView.findViewById(R.id.me_slv)).smoothScrollTo(0, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.debug("requestCode:" + requestCode + "resultCode:" + resultCode);
        // Request 1 with result 79 carries a chosen head photo path in "chosen_head_photo_data",
        // which is uploaded as a "user" picture.
        if (requestCode == 1 && resultCode == 79) {
            String headPicPath = intent.getStringExtra("chosen_head_photo_data");
            HeadPicCallback headPicCallback = new HeadPicCallback(getLoadingDialog(), headPicView);
            UploadPicPresenter uploadPicPresenter = new UploadPicPresenter(getActivity(), headPicCallback);
            uploadPicPresenter.upload(headPicPath, "user", false);
        }
        if (requestCode == 2) {
            refreshUserInfo(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DynamicInfoEvent event) {

        /** 点赞数量*/
        int rCount = AccountManager.getInstance().getLikeCount();
        /** 评论数量*/
        int cCount = AccountManager.getInstance().getCommentCount();
        /** 三人行 打赏  回复*/
        int tracerCount = AccountManager.getInstance().getTracerCount();
        int rewardCount = AccountManager.getInstance().getRewardCount();
        // Reads the reply count before the negative value is reset, so this pass still uses the
        // old, possibly negative, value. Counts of zero or less are all treated as nothing to
        // show.
        int replyCount = AccountManager.getInstance().getReplyCount();
        if (AccountManager.getInstance().getReplyCount() < 0) {
            AccountManager.getInstance().setReplyCount(0);
        }

        if (redDotView != null) {
            if (cCount <= 0 && rCount <= 0 && tracerCount <= 0 && rewardCount <= 0 && replyCount <= 0) {
                redDotView.setVisibility(View.GONE);
            } else {
                redDotView.setVisibility(View.VISIBLE);
            }
        }

        // 认证消息
        if (AccountManager.getInstance().getAuthMessageCount() > 0) {
            authRedDotView.setVisibility(View.VISIBLE);
        } else {
            authRedDotView.setVisibility(View.GONE);
        }


    }

    //是否列入黑名单
    protected boolean isBlacklisted() {
        return ((MainActivity) getActivity()).blacklisted;
    }

    //请求网络加载未读通知
    private void loadNotifications(final String user_uuid) {
        ApiClient.getInstance()
                .getUserInfo(user_uuid, "not")
                .compose(bindToLifecycle())
                .compose(SchedulerUtil.applySchedulers()).subscribe(new NotificationSubscriber(this, user_uuid));

    }

    //请求待付款的数目
    public void refreshOrderCount() {
        // Bound until DESTROY_VIEW because the subscriber writes into unreadCountText, which
        // belongs to the view.
        ApiClient.getInstance()
                .getUnreadCount(AccountManager.getInstance().getUid())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .compose(SchedulerUtil.applySchedulers()).subscribe(new UnReadCountSubscriber(this));
    }
}
