/*
 * Extends the shared me screen with this app's menu: initViews binds each menu row to a target
 * activity through two parallel arrays, loads the row icons with Glide, then runs the parent's
 * setup. MenuClickListener decides on each click whether to open the target, send the user to
 * login, refuse with a toast, or fetch user status instead of opening anything. refreshUserInfo
 * also shows or hides the web manager row from the stored user type, and loadUserStatus is the
 * only network call made here.
 */
package com.eltevio.xiaonei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.ChatActivity;
import com.eltevio.dgc.activity.HistoryActivity;
import com.eltevio.dgc.activity.InboxMeActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.MeActivity;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.wallet.WalletActivity;
import com.eltevio.dgc.authcredit.AuthenticationActivity;
import com.eltevio.dgc.authcredit.CreditScoreActivity;
import com.eltevio.dgc.channel.date.OrderActivity;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.waychel.tools.widget.RoundImageView;

import selnotia.dnvlang.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends com.eltevio.dgc.fragment.MeFragment {
    /**
     * Paired by index with headIconResIds: the drawable at index i is loaded into the view at
     * index i, so both arrays must keep the same length and order, eleven entries each.
     */
    private int[] headIconIds = {
            R.id.me_web_manager_ico_iv,
            R.id.me_homepage_ico_iv,
            R.id.me_wallet_icon_iv,
            R.id.iv_order,
            R.id.me_my_dynamic_ico_iv,
            R.id.me_my_collect_ico_iv,
            R.id.me_my_read_ico_iv,
            R.id.me_my_file_ico_iv,
            R.id.me_feedback_ico_iv,
            R.id.me_share_ico_iv,
            R.id.me_setting_ico_iv,
    };
    private int[] headIconResIds = {
            R.drawable.me_web_manager_ico,
            R.drawable.me_homepage_ico,
            R.drawable.me_wallet_ico,
            R.drawable.ic_order,
            R.drawable.me_my_dynamic_ico,
            R.drawable.me_my_collection_ico,
            R.drawable.me_my_read_ico,
            R.drawable.ic_file_item,
            R.drawable.me_feedback_ico,
            R.drawable.me_share_ico,
            R.drawable.me_setting_ico,
    };
    /**
     * Paired by index with rowTargets, fourteen entries each; the order differs from the icon
     * arrays, e.g. me_setting_rl at index 8 opens SettingActivity and me_feedback_rl at index 10
     * uses FriendMsgActivity.
     */
    private final int[] rowIds = {
            R.id.me_web_manager_rl,
            R.id.me_homepage_rl,
            R.id.me_wallet_rl,
            R.id.rl_order,
            R.id.me_my_dynamic_rl,
            R.id.me_my_collect_rl,
            R.id.me_my_read_rl,
            R.id.me_my_file_rl,
            R.id.me_setting_rl,
            R.id.me_share_rl,
            R.id.me_feedback_rl,
            R.id.me_info_friend_ll,
            R.id.me_info_credit_ll,
            R.id.me_info_auth_ll,
    };
    /**
     * Some entries are not the activity finally started: MeActivity triggers loadUserStatus
     * instead, and FriendMsgActivity needs a service uid first.
     */
    private final Class[] rowTargets = {
            MoreInfoWebViewActivity.class,
            PersonalActivity.class,
            WalletActivity.class,
            OrderActivity.class,
            InboxMeActivity.class,
            ActsListActivity.class,
            HistoryActivity.class,
            MyFileActivity.class,
            SettingActivity.class,
            MeActivity.class,
            FriendMsgActivity.class,
            ChatActivity.class,
            CreditScoreActivity.class,
            AuthenticationActivity.class,
    };

    @Override
    protected void initViews() {
        // Without an activity nothing is wired, and the parent's initViews is skipped too.
        if (getActivity() != null) {
            for (int i = 0; i < rowIds.length; i++) {
                rootView.findViewById(rowIds[i]).setOnClickListener(new MenuClickListener(rowTargets[i]));
            }
            // The settings row also gets a long-click action on top of the click listener set in
            // the loop.
            rootView.findViewById(R.id.me_setting_rl).setOnLongClickListener(new SettingLongClickListener(this));
            for (int i = 0; i < headIconIds.length; i++) {
                RoundImageView imageView = (RoundImageView) rootView.findViewById(headIconIds[i]);
                // Icons load through the application context, so the requests follow the
                // application's lifecycle rather than this fragment's; with no application context
                // the icons are left as they are.
                if (MainApplication.appContext != null) {
                    Glide.with(MainApplication.appContext).load(headIconResIds[i]).dontAnimate().into(imageView);
                }
            }
            super.initViews();
        }
    }

    @Override
    public void refreshUserInfo(boolean isRefreshHeadPic) {
        super.refreshUserInfo(isRefreshHeadPic);
        // The web manager row refreshes only when a token exists.
        if (AccountManager.getInstance().getToken() != null) {
            refreshWebManagerRow();
        }
    }

    public void refreshWebManagerRow() {
        // Only user types -2 and 0 see the web manager row; every other type hides it, and nothing
        // happens while webManagerLayout is null.
        int userType = AccountManager.getInstance().getUserType();
        if (webManagerLayout != null) {
            if (userType == -2 || userType == 0) {
                webManagerLayout.setVisibility(View.VISIBLE);
            } else {
                webManagerLayout.setVisibility(View.GONE);
            }
        }
    }


    private void loadUserStatus() {
        // Fetches status for the kind string and current uid, drops the request on DESTROY, and
        // hands the result to UserStatusSubscriber; this is what the share row's click does.
        ApiClient.getInstance().getUserStatusAll(getString(R.string.ibg_kind), AccountManager.getInstance().getUid()).compose(bindUntilEvent(LifecycleEvent.DESTROY)).compose(SchedulerUtil.applySchedulers()).subscribe(new UserStatusSubscriber(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(DynamicInfoEvent dynamicInfoEvent) {
        super.onEventMainThread(dynamicInfoEvent);
    }


    /**
     * One listener per row, each bound to that row's target class; the clicked view's id adds
     * row-specific checks and extras.
     */
    private class MenuClickListener implements View.OnClickListener {
        private Class targetClass;

        public MenuClickListener(Class targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public void onClick(View v) {
            if (targetClass != null) {
                Intent intent = new Intent();
                // Proceeds when an auth code exists, or when the row is not one of the seven
                // listed rows; e.g. tapping wallet with no auth code goes to the else branch and
                // opens LoginActivity, while settings opens either way.
                if ((AccountManager.getInstance().getAuthCode() != null && AccountManager.getInstance().getAuthCode().length() > 0) ||
                        (v.getId() != R.id.me_homepage_rl && v.getId() != R.id.me_wallet_rl && v.getId() != R.id.rl_order && v.getId() != R.id.me_my_dynamic_rl && v.getId() != R.id.me_my_read_rl && v.getId() != R.id.me_my_collect_rl && v.getId() != R.id.me_feedback_rl)) {
                    intent.setClass(v.getContext(), targetClass);
                    // Every target gets the current uid as to_uid; the extras below depend on the
                    // row or the target class.
                    intent.putExtra("to_uid", AccountManager.getInstance().getUid());
                    if (v.getId() == R.id.me_web_manager_rl) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "http://manage.example/panel");
                        intent.putExtra("data", bundle);
                    }
                    if (v.getId() == R.id.me_homepage_rl) {
                        intent.putExtra("user_id", AccountManager.getInstance().getUid());
                    }
                    if (targetClass == MyFileActivity.class) {
                        intent.putExtra("can_edit", true);
                    }
                    if (targetClass == OrderActivity.class) {
                        // pendingCount is not declared in this class and is passed as the unread
                        // count.
                        intent.putExtra("unRead", pendingCount);
                    }
                    if (targetClass == MeActivity.class) {
                        // The share row starts no activity: it loads user status and returns
                        // before startActivity.
                        loadUserStatus();
                        return;
                    }
                    //反馈意见
                    if (targetClass == FriendMsgActivity.class) {
                        // Feedback opens a chat with the service account, so without a service uid
                        // a toast is shown and nothing opens.
                        if (AccountManager.getInstance().getServiceUid() == null) {
                            showToast(getString(R.string.xn_feedback_err_tip));
                            return;
                        } else {
                            intent.putExtra("uid", AccountManager.getInstance().getServiceUid());
                            intent.putExtra("name", getString(R.string.xn_feedback_to_the_administrator));
                            intent.setClass(v.getContext(), FriendMsgActivity.class);
                        }
                    }
                    if (targetClass == ChatActivity.class) {
                        intent.setClass(v.getContext(), ChatActivity.class);
                    }
                    if (targetClass == CreditScoreActivity.class) {
                        intent.setClass(v.getContext(), CreditScoreActivity.class);
                    }
                    if (targetClass == AuthenticationActivity.class) {
                        intent.setClass(v.getContext(), AuthenticationActivity.class);
                    }
                    // Blacklisted users are stopped with a toast for these seven targets; the
                    // check runs after the extras are set and returns before startActivity.
                    if (targetClass == ChatActivity.class || targetClass == MyFileActivity.class || targetClass == HistoryActivity.class
                            || targetClass == ActsListActivity.class || targetClass == OrderActivity.class || targetClass == PersonalActivity.class || targetClass == InboxMeActivity.class) {
                        if (isBlacklisted()) {
                            showToast("你已被列入黑名单，暂不可使用该功能");
                            return;
                        }
                    }
                } else {
                    intent.setClass(v.getContext(), LoginActivity.class);
                }
                // Reached by every allowed path and by the login fallback.
                startActivity(intent);
            }
        }
    }




    /**
     * Returns a new instance with no arguments.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

}
