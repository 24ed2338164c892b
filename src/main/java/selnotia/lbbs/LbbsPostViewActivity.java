/*
 * Shows one forum post with its paged replies and the actions around it: reading, replying,
 * collecting, sharing, paying or buying, and moderation. Startup runs initContentView, then
 * initViews and initData. initData reads the intent extras into postDetails, builds the list
 * header and footer, and starts the detail request. Request callbacks feed results back through
 * onPostDetailLoaded, bindPostDetail, appendReplies and onRepliesLoaded. Reply paging depends on
 * shared state: replyList, replyAdapter and pageIndex, where -2 means no more pages, plus the
 * isLoadingPage and loadingReplies guards. resetReplies clears that state before any full reload.
 * EventBus events and activity results trigger further reloads.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.activity.EditTradePostActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.basic.LbbsRequestBaseActivity;
import com.eltevio.dgc.adapter.reply.EmptyReplyAdapter;
import com.eltevio.dgc.authcredit.ReviewLayout;
import com.eltevio.dgc.channel.business.BuyTipView;
import com.eltevio.dgc.channel.date.PayDateSuccessActivity;
import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.channel.date.widget.DatePostBarView;
import com.eltevio.dgc.entity.ActsInfo;
import com.eltevio.dgc.entity.AudioInfo;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.MainImgsInfo;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.entity.event.ArrivalEvent;
import com.eltevio.dgc.entity.event.DatePayEvent;
import com.eltevio.dgc.entity.event.FileDownloadEvent;
import com.eltevio.dgc.entity.event.JSEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.pay.service.PostPayService;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.util.ContentEncoder;
import com.eltevio.dgc.util.FlagUtil;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.KeyboardUtil;
import com.eltevio.dgc.util.ShareHelper;
import com.eltevio.dgc.util.StringFilter;
import com.eltevio.dgc.util.TimeUtil;
import com.eltevio.dgc.util.text.HtmlTextUtils;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.SuperLinkRL;
import com.eltevio.dgc.widget.common.BottomDialog;
import com.eltevio.dgc.widget.common.TipDialog;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.custom.RewardLayout;
import com.eltevio.dgc.widget.custom.RewardTip;
import com.eltevio.dgc.widget.custom.TradeLayout;
import com.eltevio.xiaonei.richtext.DialogUtil;
import com.eltevio.xiaonei.richtext.PostContentView;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;
import com.tencent.smtt.sdk.WebView;
import com.waychel.tools.util.LogUtil;

import selnotia.dnvlang.R;
import selnotia.util.FlagHtml;
import selnotia.util.JsonRequestHelper;
import selnotia.widget.DialogHelper;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.PostMenuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener in four roles: button clicks in onClick, list scrolling for paging,
 * sends from the comment input through onSendComment, and reply-row taps from PostReplyAdapter
 * through onReplyClick.
 */
public class LbbsPostViewActivity extends LbbsRequestBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, CommentControlView.OnCommentListener, PostReplyAdapter.OnReplyClickListener {

    public final static String TAG = LbbsPostViewActivity.class.getSimpleName();

    /**
     * Created in initViews and used by bindPostDetail to render the post body into
     * dynamicViewLayout. It gets download events through the FileDownloadEvent handler and is
     * released in onDestroy.
     */
    private PostContentView postContentView;
    private FlagLinearLayout flagLayout;
    private TextView userNameView;
    private LinearLayout commentAreaLayout;
    private DateMoneyView dateMoneyView;
    /**
     * Read from the "privacy_flag" extra. When it is non-zero, a post with k_status 128 and a
     * non-empty auth status shows a confirmation tip dialog while it is bound.
     */
    private int privacyFlag;
    private TextView startDateButton;
    private LinearLayout userInfoLayout;
    private LinearLayout dynamicViewLayout;
    /**
     * Compiled in loadPreview for trade posts (k_status 32 or 64) to check that the simple content
     * holds an image tag.
     */
    private Pattern imagePattern;
    private TradeLayout tradeLayout;
    private ReviewLayout reviewLayout;
    private View shareLayout;
    private DatePostBarView datePostBar;
    private ImageView sequenceButton;
    private TextView commentButton;
    /**
     * bindPostDetail runs again on every reload. This flag keeps the publish reward tip to the
     * first bind after arriving from "posted_page".
     */
    private boolean hasPublishShown;
    /**
     * postExp and postPoint come only from the "posted_page" extras and are shown in the publish
     * RewardTip.
     */
    private int postExp;
    private RelativeLayout messageLayout;
    private ImageView shareButton;
    private TextView messageCountView;
    boolean isOwner;
    int postPoint;
    /**
     * Number of replies already held when a page request starts. loadMoreReplies sets it and
     * resetReplies sets it back to 0.
     */
    int loadedCount;
    /**
     * Reply order flag, flipped by the sequence button. It is passed to requestReplyPage and also
     * decides whether a newly posted reply goes to the top or the bottom of replyList.
     */
    boolean isReversed;
    /**
     * When true, onRepliesLoaded scrolls to the first reply after the first page. loadFirstPage
     * sets it to false.
     */
    boolean jumpToEnd;
    /**
     * Index of the next reply page to request, starting at 0. The value -2 marks that the last
     * page has arrived, and loadMoreReplies then returns at once.
     */
    int pageIndex;
    /**
     * Moderator level from the post detail, -1 by default. A value of 0 or more adds the edit and
     * delete entries to the more menu.
     */
    int pmLevel = -1;
    CommentControlView commentControl;
    ImageView collectButton;
    TextView channelNameView;
    /**
     * Top flag from the post detail. 0 means not topped and picks the set-top label in
     * showMoreMenu.
     */
    int topFlag;
    TextView subjectView = null;
    TextView collectDateView;

    OCPostsFlagLayout postFlagLayout;
    TextView timeView, browseNumView;
    ImageView avatarView = null;
    View headerView = null;
    ListView listView = null;

    Context hostContext;
    /**
     * Built anew each time it opens: type 1 from showMoreMenu holds share plus management items,
     * and type 3 from the share button holds share items alone.
     */
    PostMenuWindow actionMenu;
    OCTitleLayout titleLayout;
    LoadingStatusLayout loadingStatus = null;

    JsonRequestHelper requestHelper = null;
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;

    public List<LbbsPostReplyInfo> replyList = null;
    public PostReplyAdapter replyAdapter = null;

    /**
     * Filled while the post body renders. The first entry's URL becomes the share image, and
     * refreshPost clears the list so a reload does not append duplicates.
     */
    List<PostContentView.ImageItem> imageList = new ArrayList<PostContentView.ImageItem>();
    /**
     * Encoded text of the reply in flight. onReplyResult copies it into sentContent when the
     * request succeeds.
     */
    String pendingContent = null;
    /**
     * sendReply sets this to false while a reply request is pending. onSendComment then shows a
     * "posting" tip instead of sending a second reply.
     */
    boolean canPost = true;
    /**
     * True when bit 1 of the post flag is clear. It picks between the set-top and cancel-top text
     * for menu slot 5.
     */
    boolean notTopped = true;
    boolean isRecommended = false;
    private boolean exiting = false;
    /**
     * Passed to renderContent so audio players created for the body can be stopped together in
     * onPause.
     */
    private List<AudioPlayLayout> audioLayouts = new ArrayList<AudioPlayLayout>();
    DialogHelper dialogHelper;
    /**
     * Set before the detail request. While it is true, loadFirstPage ignores further calls, so
     * overlapping reloads do not start a second request.
     */
    boolean loadingReplies = false;
    /**
     * Carries the delayed scroll after a reply in reversed order. onDestroy removes its callbacks
     * and nulls it.
     */
    Handler uiHandler = new Handler();

    String sentContent = null;
    String replyToId = null;
    long replyTime = 0L;
    /**
     * Cleared at the start of every sendReply.
     */
    LinkedHashMap<String, String> pendingParams = new LinkedHashMap<String, String>();

    /**
     * Guard for loadMoreReplies. Scroll events fire many times near the bottom, and this keeps one
     * page request in flight at a time.
     */
    boolean isLoadingPage = false;
    /**
     * Guard for loadExtraPosts, set before its request starts.
     */
    boolean isRefreshing = false;
    RewardLayout rewardLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resets the application's launch state each time this screen is created.
        MainApplication.launchState = 0;

        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void initContentView() {
        // Registered before the deep-link check, so a forwarded launch is registered as well.
        // onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        try {
            // A URI whose scheme equals the app id string opens the post through MainActivity. The
            // path with its slashes removed is the post id, so "/12345" becomes "12345". The
            // activity then finishes before setContentView, which leaves hostContext null so
            // initViews and initData skip their work. A URI without a scheme throws here, is
            // logged, and the screen opens normally.
            Uri data = getIntent().getData();
            if (data != null && data.getScheme().equals(getString(R.string.ant_app_en_id))) {
                String postId = data.getPath().replace("/", "");
                Intent i = new Intent();
                i.setClass(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("START_POSTS_DETAILS_ACTIVITY", true);
                i.putExtra("post_id", postId);
                startActivity(i);
                finish();
                return;
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage(), e);
        }

        // 初始化视图
        setContentView(R.layout.oc_dgc_post_view);
        // initViews and initData check this field, so it must be set after the deep-link early
        // return.
        hostContext = this;
        // 初始化sharedSDK
        ShareSDK.initSDK(this, getResources().getString(R.string.shard_sdk_key));
    }

    @Override
    protected void initViews() {
        if (null != hostContext) {

            exiting = false;

            // Starts from an empty detail object. readIntentExtras fills in the post id and other
            // known fields before the first request.
            postDetails = new PostsDetailsApi();
            loadingDialog = new LoadingDialog(this);
            progressDialog = new LoadingDialog(this);
            messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
            collectButton = (ImageView) findViewById(R.id.iv_collect);
            shareButton = (ImageView) findViewById(R.id.iv_share);
            messageCountView = (TextView) findViewById(R.id.tv_message_count);
            messageLayout.setOnClickListener(this);
            collectButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            commentControl = (CommentControlView) findViewById(R.id.comment_area);
            commentControl.setOnCommentListener(this);

            postContentView = new PostContentView(this);
            titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
            titleLayout.setTitleText(getString(R.string.oc_posts_details_title));
            // 设置右边的布局
            View view = LayoutInflater.from(this).inflate(R.layout.custom_title_right_layout, null);
            final ImageView sectionPost = (ImageView) view.findViewById(R.id.section_post);
            sectionPost.setVisibility(View.GONE);
            titleLayout.getRightExpandLL().addView(view);
            titleLayout.getRightExpandLL().setOnClickListener(new TitleMoreClickListener(this));
            titleLayout.getLeftBtn().setOnClickListener(new TitleBackClickListener(this));

            (findViewById(R.id.posted_rl)).setOnClickListener(new PostedClickListener(this));
            commentAreaLayout = (LinearLayout) findViewById(R.id.ll_comment_area);
            // Kept hidden until bindPostDetail knows the post type. Service and goods posts keep
            // it hidden.
            commentAreaLayout.setVisibility(View.GONE);
            collectDateView = (TextView) findViewById(R.id.iv_collect_date);
            dateMoneyView = (DateMoneyView) findViewById(R.id.date_money);
            startDateButton = (TextView) findViewById(R.id.tv_start_date);
            startDateButton.setOnClickListener(this);
        }
    }

    final void commentOnPost() {
        // Bit 64 of the post flag means comments are closed. The same bit is toggled by updateFlag
        // type 64 and by menu slot 10.
        if ((postDetails.getFlag() & 64) > 0) {
            Toast.makeText(this, getString(R.string.xn_cur_no_allow_comment), Toast.LENGTH_SHORT).show();
            return;
        }

        final Intent intent = new Intent();
        // When needLogin returns true, nothing more happens here.
        if (needLogin(intent)) {

        } else {

            try {
                // Moves the list one row down before the input opens. Any exception, for example
                // from an unset list, is ignored.
                listView.setSelection(listView.getFirstVisiblePosition() + 1);
            } catch (Exception e) {
            }
            commentControl.showForPost(postDetails.getPost_id());
        }
    }

    @Override
    protected void initData() {

        if (null != hostContext) {
            requestHelper = new JsonRequestHelper(this);

            // Must run before the list is set up and the detail is requested, because
            // loadFirstPage finishes the activity when the post id is missing.
            readIntentExtras();

            // The list must exist before the header is built, because initHeaderView and
            // setupHeaderExtras add the header and the loading footer to it.
            initListView();
            initHeaderView();
            loadPostStatus();
            loadFirstPage();

        }
    }

    final void requestPostList() {
        requestPostInfo(1, new PostInfoCallback(this));
    }

    final void requestReplyList() {
        requestReplyInfo(1, new ReplyInfoCallback(this));
    }

    // 收藏
    private void addCollect() {
        requestCollect(new CollectCallback(this));
    }

    // 取消收藏
    private void cancelCollect() {
        requestCancelCollect(new CancelCollectCallback(this));
    }

    private void loadPostStatus() {
        requestPostStatus(1, new PostStatusCallback(this));
    }

    /**
     * 配置分享选项
     */
    final void setupShareItems() {
        // titles and ids are parallel arrays of six. Entry i pairs a label with its icon, and the
        // loop runs over titles.length, so both arrays must keep the same length and order.
        String[] titles = new String[]{getString(R.string.xn_friend_circle),
                getString(R.string.xn_wechat_friend), getString(R.string.xn_qq_zone),
                getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo),
                getString(R.string.more)};

        Integer[] ids = new Integer[]{R.drawable.share_friend_ship, R.drawable.share_wechat,
                R.drawable.share_q_zone, R.drawable.share_qq, R.drawable.share_weibo,
                R.drawable.share_more_info};

        List<ItemEntity> items = new ArrayList<>();
        for (int i = 0; titles.length > i; i++) {
            ItemEntity item = new ItemEntity();
            item.setItemName(titles[i]);
            item.setDrawableId(ids[i]);
            items.add(item);
        }
        actionMenu.setShareItems(items);

        // 分享item的监听事件
        actionMenu.setOnShareItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * 分享弹出菜单
     */
    public void showMoreMenu() {

        // 分享
        actionMenu = new PostMenuWindow(this, 1);
        setupShareItems();

        // 更多选项
        final String[] labels = hostContext.getResources().getStringArray(R.array.oc_posts_details_more);
        Map<String, Integer> items = new LinkedHashMap<String, Integer>();
        // User type -1 gets no management entries. Types -2 and 0 act as super managers. Types 1
        // and 2 manage only the channels listed in getManagedKindIds.
        int userType = AccountManager.getInstance().getUserType();
        if (userType != -1) {
            boolean isSuperManager;
            // For super managers, the items depend on whether XQ_INNER_VER contains "qin". Without
            // it, slot 4 becomes the top-to-hot toggle. With it, slot 6 is the recommend toggle
            // and slot 4 is the top-recommend toggle. For example, with userType 0, topFlag 1 and
            // no "qin", slot 4 reads as cancel-top-to-hot.
            if (userType != -2 && userType != 0) {
                isSuperManager = false;
            } else if (!Constants.XQ_INNER_VER.contains("qin")) {
                labels[4] = topFlag == 0 ? labels[4] : getString(R.string.xn_cancel_top_to_hot);
                items.put(labels[4], R.drawable.post_details_toptopic_ico);
                isSuperManager = true;
            } else {
                labels[6] = isRecommended ? getString(R.string.xn_cancel_recommendation) : labels[6];
                items.put(labels[6], R.drawable.post_details_recommend_ico);

                labels[4] = topFlag == 0 ? getString(R.string.xn_top_recommended) : getString(R.string.xn_cancel_top_recommended);
                items.put(labels[4], R.drawable.post_details_top_recommend_ico);
                isSuperManager = true;
            }

            if (userType == -2 || userType == 0) {
                // 推送到首页
                items.put(labels[15], R.drawable.post_details_push_icon);
            }

            // 版主需要判断其是否拥有所属版块的权限
            boolean canManageKind;
            // Any user type other than 1 or 2 passes this check. Types 1 and 2 pass only when the
            // post's kind id is non-null and listed in their managed kind ids.
            if (userType != 2 && userType != 1) {
                canManageKind = true;
            } else {
                canManageKind = postDetails.getKind_id() != null &&
                        AccountManager.getInstance().getManagedKindIds().contains(postDetails.getKind_id());
            }

            if (canManageKind) {
                // Slots 5, 7 and 8 toggle top, essence (flag bit 2) and hot (flag bit 4). Their
                // text reflects the current state, so with flag 2 the essence entry offers to
                // cancel essence and uses the cancel icon.
                labels[5] = notTopped ? HtmlTextUtils.formatText(labels[5])
                        : HtmlTextUtils.formatText(getString(R.string.xn_cancel_top_to_somewhere));
                labels[7] = (postDetails.getFlag() & 2) > 0
                        ? getString(R.string.xn_cancel_essence)
                        : getString(R.string.xn_set_essence);
                labels[8] = (postDetails.getFlag() & 4) > 0 ? getString(R.string.xn_cancel_hot)
                        : getString(R.string.xn_set_hot);

                items.put(labels[5], R.drawable.post_details_toptopic_ico);
                items.put(labels[7], (postDetails.getFlag() & 2) > 0 ?
                        R.drawable.post_details_cancle_essence_ico :
                        R.drawable.post_details_set_essence_ico);
                items.put(labels[8], R.drawable.post_details_hot_ico);
            }

            if (isSuperManager) {
                labels[9] = postDetails.isSlide_post() ? getString(R.string.xn_cancel_ppt)
                        : getString(R.string.xn_set_ppt);
                items.put(labels[9], R.drawable.post_details_set_banner_ico);
            }

            if (canManageKind) {
                labels[10] = (postDetails.getFlag() & 64) > 0 ? getString(R.string.xn_allow_comment)
                        : getString(R.string.xn_stop_comment);
                items.put(labels[10], R.drawable.post_details_stop_comment_ico);
            }

            if (isSuperManager) {
                items.put(labels[11], R.drawable.post_details_move_ico);
            }
        }

        // The template entry is checked outside the userType -1 block. It also needs a k_status
        // other than 4 and 2.
        if (userType != -1 && postDetails.getK_status() != 4 && postDetails.getK_status() != 2) {
            items.put(labels[13], R.drawable.post_details_set_template);
        }

        if (postDetails != null && postDetails.getUid() != null) {
            // The OR keeps an earlier true value and also lets ownership set it when
            // bindPostDetail has not run yet.
            isOwner = isOwner || postDetails.getUid().equals(AccountManager.getInstance().getUid());
        }
        if (isOwner || pmLevel >= 0 || userType == -2 || userType == 0) {

            // Edit is offered for posts that are not "hlink" and whose k_status is not 4, 128,
            // 256, 512 or 1024. Trade posts (32, 64) also get the buy-record entry, and all
            // qualifying users get delete.
            if (!postDetails.getPost_view().equalsIgnoreCase("hlink") && postDetails.getK_status() != 4
                    && postDetails.getK_status() != 256 && postDetails.getK_status() != 128
                    && postDetails.getK_status() != 512 && postDetails.getK_status() != 1024) {
                items.put(labels[0], R.drawable.post_details_bj);
            }

            if (postDetails.getK_status() == 32 || postDetails.getK_status() == 64) {
                items.put(labels[14], R.drawable.post_details_buy_record);
            }
            items.put(labels[1], R.drawable.post_details_del);
        }

        items.put(labels[2], R.drawable.post_details_re);

        // Report is offered to a logged-in user on someone else's post. Slot 2 before it and slot
        // 3 after it are added for everyone.
        String currentUserId = AccountManager.getInstance().getUid();
        if (!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(postDetails.getUid())) {
            items.put(labels[12], R.drawable.post_details_report_ico);
        }
        items.put(labels[3], R.drawable.post_details_zjfk);

        actionMenu.setMenuItems(items);
        actionMenu.setOnMenuItemClickListener(new MoreMenuItemClickListener(this, labels));

        actionMenu.showBelow(titleLayout);

    }

    void showMyFollowedChannels() {
        loadingDialog.show(getString(R.string.oc_x_list_view_loading));
        // The loading dialog shows first. bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed, so the result cannot reach a dead screen.
        ApiClient.getInstance().getInterestKinds(getResources().getString(R.string.ibg_kind))
                .compose(SchedulerUtil.applySchedulers()).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe(new FollowedChannelsSubscriber(this));
    }

    /**
     * 设置模板帖
     */
    final void showTemplateDialog() {
        DialogUtil.showChoice(this,
                R.string.xn_set_template_tip, R.string.cancel, R.string.xn_dialog_open,
                new TemplateLeftButtonListener(this), new TemplateRightButtonListener(this));

    }

    final void refreshPost() {
        // SuperLinkRL.webViews is a static list filled during rendering. Clearing it, together
        // with imageList and the reply state, lets the reload start without stale entries.
        SuperLinkRL.webViews.clear();
        imageList.clear();
        resetReplies();
        loadFirstPage();
    }

    final void editPost() {
        if (needLogin(new Intent())) {

        } else {
            // A null content means the detail has not loaded yet, so a loading toast is shown
            // instead of opening an editor.
            if (postDetails.getContent() == null) {
                Toast.makeText(this, getString(R.string.xlistview_header_hint_loading),
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent;
                // Trade posts (k_status 64 or 32) open the trade editor, and every other kind
                // opens the plain editor with the same extras.
                if (postDetails.getK_status() == 64 || postDetails.getK_status() == 32) {
                    intent = new Intent(this, EditTradePostActivity.class);
                } else {
                    intent = new Intent(this, EditPostActivity.class);
                }
                intent.putExtra("post_id", postDetails.getPost_id());
                intent.putExtra("subject", postDetails.getSubject());
                intent.putExtra("content", postDetails.getContent());
                intent.putExtra("uid", postDetails.getUid());
                intent.putExtra("audio_id", postDetails.getXid() + "");
                intent.putExtra("audio_len", postDetails.getXlen());
                intent.putExtra("kind", postDetails.getKind());
                intent.putExtra("img_wh", postDetails.getImg_wh());
                intent.putExtra("king_status", postDetails.getK_status());
                intent.putExtra("file_info", postDetails.getFile_info());
                intent.putExtra("post_num", postDetails.getPost_num());
                // onActivityResult reloads the post when the result code is 89.
                startActivityForResult(intent, 89);
            }
        }
    }

    void loadPreview(final boolean isFirstLoad) {
        // A first load sets the post as a slide, and it needs an image. A false value skips these
        // checks and goes straight to the request.
        if (isFirstLoad) {
            if (postDetails.getK_status() == 64 || postDetails.getK_status() == 32) {
                // For trade posts the simple content must hold a tag such as "[img:123]": "[img:",
                // 1 to 15 digits and "]", optionally followed by repeated groups of up to 20
                // characters and a parenthesised number.
                imagePattern = Pattern
                        .compile("\\[img:[0-9]{1,15}\\]{1,1}(.{1,20}\\(\\d{1,15}\\))*");
                Matcher matcher = imagePattern.matcher(postDetails.getContent_simple());
                // With no image, "hlink" posts get a toast, and other posts get a confirm dialog
                // whose listener handles the follow-up. No slide request is sent in either case.
                if (null == matcher || !matcher.find()) {
                    if (postDetails.getPost_view().equalsIgnoreCase("hlink")) {
                        Toast.makeText(this,
                                getString(R.string.xn_set_ppt_rich_text), Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtil.showConfirm(
                                this, R.string.xn_set_ppt_pay_preview, R.string.oc_me_logout_dialog_sure,
                                R.string.cancel, new SlidePayPreviewListener(this));
                    }
                    return;
                }
            } else {

                String imgId = postDetails.getImg_id();
                // For other posts, an image id that is empty or "0" counts as no image.
                if (TextUtils.isEmpty(imgId) || "0".equals(imgId)) {
                    if (postDetails.getPost_view().equalsIgnoreCase("hlink")) {
                        Toast.makeText(this,
                                getString(R.string.xn_set_ppt_rich_text), Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtil.showConfirm(
                                this, R.string.xn_set_ppt_preview, R.string.oc_me_logout_dialog_sure,
                                R.string.cancel, new SlidePreviewListener(this));
                    }
                    return;
                }

            }

        }

        // Reached when cancelling a slide, or when an image was found. The callback gets
        // isFirstLoad so it knows which way the state changed.
        progressDialog.show(hostContext.getString(R.string.loading_now));
        requestSetSlide(isFirstLoad, new SetSlideCallback(this, isFirstLoad));

    }

    /**
     * 更新帖子的各种标签
     *
     * @param enable 是否标签状态，true表示开启标签，false表示关闭标签
     * @param type   标签类型
     */
    public void updateFlag(boolean enable, int type) {
        if (postDetails != null) {
            if (type == 1) {
                // After both assignments notTopped equals !enable. Enabling top leaves notTopped
                // false, so the menu next offers cancel-top.
                notTopped = enable;
                int flag = postDetails.getFlag();
                flag = enable ? (flag + 1) : (flag - 1);
                postDetails.setFlag(flag);
                notTopped = !notTopped;
            } else if (type == 2) {

                int flag = postDetails.getFlag();
                flag = enable ? (flag + 2) : (flag - 2);
                postDetails.setFlag(flag);
            } else if (type == 4) {
                int flag = postDetails.getFlag();
                flag = enable ? (flag + 4) : (flag - 4);
                postDetails.setFlag(flag);
            } else if (type == 64) {
                int flag = postDetails.getFlag();
                flag = enable ? (flag + 64)
                        : (flag - 64);
                postDetails.setFlag(flag);
            }
            if (subjectView != null) {

                // The subject is rebuilt as the flag's HTML badges followed by the subject text,
                // and is hidden when the result is empty.
                subjectView.setText(Html.fromHtml(FlagHtml.getFlagHtml(postDetails.getFlag())
                        + emptyIfNull(postDetails.getSubject())));
                subjectView.setVisibility(subjectView.getText().toString().equals("") ? View.GONE : View.VISIBLE);

            }

            // RESULT_OK tells the caller that the post changed.
            setResult(Activity.RESULT_OK);
        }
    }

    void initListView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnScrollListener(this);
        // Double-clicks on the title are passed to this list view.
        titleLayout.setDoubleClickListener(listView);
    }

    void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.dgc_post_top_view, null);

        // An empty hook runs before the real header setup.
        setupHeaderExtrasEmpty();

        setupHeaderExtras();

        sequenceButton = (ImageView) headerView.findViewById(R.id.iv_sequence);
        sequenceButton.setOnClickListener(this);
        rewardLayout = (RewardLayout) headerView.findViewById(R.id.points_reward_rl);
        rewardLayout.setVisibility(View.GONE);

        tradeLayout = (TradeLayout) headerView.findViewById(R.id.points_trade_rl);
        tradeLayout.setVisibility(View.GONE);

        reviewLayout = (ReviewLayout) headerView.findViewById(R.id.points_review_rl);
        reviewLayout.setVisibility(View.GONE);

        headerView.findViewById(R.id.posts_details_wechat_ll).setOnClickListener(new WechatShareClickListener(this));

        headerView.findViewById(R.id.posts_details_share_friend_ll).setOnClickListener(new FriendShareClickListener(this));

        //  qq分享
        headerView.findViewById(R.id.posts_details_share_qq_ll).setOnClickListener(new QqShareClickListener(this));

        // 分享更多
        headerView.findViewById(R.id.posts_details_share_more_ll).setOnClickListener(new MoreShareClickListener(this));
        rewardLayout.getPraiseView().setOnClickListener(new PraiseClickListener(this));

        shareLayout = headerView.findViewById(R.id.posts_details_share_rl);
        datePostBar = (DatePostBarView) headerView.findViewById(R.id.dpbv_date_bar);
        commentButton = (TextView) headerView.findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        // The header becomes the list's first row, so getHeaderViewsCount() is the position of the
        // first reply.
        listView.addHeaderView(headerView);
    }

    void setupAdapter() {
        try {
            // With no replies, a placeholder adapter with its own item click listener fills the
            // list. Exceptions are swallowed.
            if (null == replyList || replyList.size() == 0) {
                EmptyReplyAdapter adapter = new EmptyReplyAdapter(this);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EmptyReplyItemClickListener(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open menu first, then the comment panel, and only then leaves the
        // screen.
        if (null != actionMenu && actionMenu.isShowing()) {
            actionMenu.dismiss();
        } else if (commentControl.getVisibility() == View.VISIBLE) {
            commentControl.setVisibility(View.GONE);
        } else {
            exiting = true;
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the "page" check in
        // bindPostDetail, read the new extras. readIntentExtras is not run again, so only
        // "post_id" is taken over. Without that extra the current post reloads.
        this.setIntent(intent);

        resetReplies();
        String pid = intent.getStringExtra("post_id");
        if (null != pid) {
            postDetails.setPost_id(pid);

        }
        loadFirstPage();

    }

    void readIntentExtras() {
        Intent i = getIntent();
        // The "page" extra names the source screen and which Serializable extra carries the post
        // id. The matching extra must be present for the chosen page. "inbox_me" and any other
        // value read a plain "post_id".
        privacyFlag = i.getIntExtra("privacy_flag", 0);
        String page = i.getStringExtra("page");
        if (null != page && page.equals("audio_page")) {
            AudioInfo audioInfo = (AudioInfo) i.getSerializableExtra("audioInfo");
            postDetails.setPost_id(audioInfo.getPost_id());
            postDetails.setUid(audioInfo.getUid());
        } else if (null != page && page.equals("hotInfo_page")) {
            PostsSimpleInfo hotPostsInfo = (PostsSimpleInfo) i.getSerializableExtra("hotInfo");
            postDetails.setPost_id(hotPostsInfo.getPost_id());
            postDetails.setKind_id(hotPostsInfo.getKind_id());
            postDetails.setKind(hotPostsInfo.getBbs_kind());
        } else if (null != page && page.equals("simpleInfo_page")) {
            PostsSimpleInfo simplePostsInfo = (PostsSimpleInfo) i.getSerializableExtra("simpleInfo");
            postDetails.setPost_id(simplePostsInfo.getPost_id());
            postDetails.setKind_id(getIntent().getStringExtra("kind_id"));
        } else if (null != page && page.equals("imagesInfo_page")) {
            MainImgsInfo mainImgsInfo = (MainImgsInfo) i.getSerializableExtra("mainImgsInfo");
            postDetails.setPost_id(mainImgsInfo.getPost_id());
        } else if (null != page && page.equals("posted_page")) {
            postDetails.setPost_id(i.getStringExtra("post_id"));
            postDetails.setKind_id(i.getStringExtra("kind_id"));
            postDetails.setUid(i.getStringExtra("uid"));

            // Exp and points come only with "posted_page" and feed the publish reward tip.
            postExp = i.getIntExtra("exp", 0);
            postPoint = i.getIntExtra("point", 0);
        } else if (null != page && page.equals("acts_page")) {
            ActsInfo act = (ActsInfo) i.getSerializableExtra("acts_info");
            postDetails.setPost_id(act.getPost_id());
            postDetails.setKind_id(act.getKind_id());
            postDetails.setUid(act.getOwner_uid());
        } else if (null != page && page.equals("inbox_me")) {
            postDetails.setPost_id(i.getStringExtra("post_id"));
        } else {
            postDetails.setPost_id(i.getStringExtra("post_id"));
        }

    }

    String emptyIfNull(String text) {
        if (null == text) {
            return "";
        } else
            return text;
    }

    void requestRefreshPost(String tips, boolean isChannel, boolean showPP) {
        // Fetches the share URL for this post. The tips, isChannel and showPP values are carried
        // to ShareUrlSubscriber for use with the result.
        ApiClient.getInstance().getShareUrl(getString(R.string.ibg_kind),
                postDetails.getPost_id()).compose(SchedulerUtil.applySchedulers()).doOnSubscribe(new ShareUrlRequestAction(this))
                .subscribe(new ShareUrlSubscriber(this, tips, isChannel, showPP));
    }


    /**
     * 第三方分享逻辑处理
     *
     * @param platform 分享的平台
     * @param shareUrl 分享的链接
     */
    public void shareToPlatform(String platform, boolean isProgrammaticToast, boolean isTextShare, String shareUrl) {
        final OnekeyShare oks = new OnekeyShare();
        // Silent mode is on unless the caller asks for a toast. A null platform leaves OnekeyShare
        // to offer its own platform choice.
        oks.setSilent(!isProgrammaticToast);

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        String shareSubject = "" + postDetails.getSubject();
        oks.setTitle(shareSubject);

        oks.setTitleUrl(shareUrl);

        String shareComment = "";

        // The share text is the simple content for "hlink" posts and the trimmed full content
        // otherwise. It is used only when content is non-empty.
        if (postDetails != null && !TextUtils.isEmpty(postDetails.getContent())) {
            if (postDetails.getPost_view().equalsIgnoreCase("hlink")) {
                shareComment = "" + postDetails.getContent_simple();
            } else {
                shareComment = "" + postDetails.getContent();
                shareComment = shareComment.trim();
            }

        }

        // Text shorter than 2 characters gets the "shared from" line with the app name appended.
        if (shareComment.length() < 2) {
            shareComment += String.format(getString(R.string.oc_posts_details_share_from),
                    getString(R.string.app_name));
        }
        shareComment = StringFilter.filter(shareComment);

        // Text plus a space plus the URL is capped near 138 characters. With a 38-character URL,
        // text over 100 characters is cut to 100, giving 100 + 1 + 38 = 139 characters.
        if (shareComment != null && shareComment.length() > 138 - shareUrl.length()) {
            shareComment = shareComment.substring(0, 138 - shareUrl.length()) + " " + shareUrl;
        } else if (shareComment != null) {
            shareComment = shareComment + " " + shareUrl;
        }

        oks.setText("" + shareComment);

        // Each later setImageUrl replaces the earlier one. The image priority is the first image
        // id from img_ids at 500x500, then the first rendered image at 500x500, then the 100x100
        // app logo.
        String logoUrl = getString(R.string.app_logo_id);
        if (null != logoUrl) {
            oks.setImageUrl(ImageUrlUtil.getSizedImageUrl(
                    hostContext,
                    R.string.comm_cut_img_url, logoUrl, 100, 100,
                    false));
        }

        if (imageList.size() > 0) {
            oks.setImageUrl(ImageUrlUtil.getSizedImageUrl(hostContext,
                    R.string.comm_cut_img_url, imageList.get(0).getUrl(), 500, 500, false));
        }

        String extraImg = HtmlTextUtils.getFirstImageId(postDetails.getImg_ids());
        if (!TextUtils.isEmpty(extraImg)) {
            oks.setImageUrl(ImageUrlUtil.getSizedImageUrl(this,
                    R.string.comm_cut_img_url, extraImg, 500, 500, false));
        }

        // Weibo receives no page URL.
        if (!SinaWeibo.NAME.equals(platform)) {
            oks.setUrl(shareUrl);
        }
        oks.setComment(shareComment);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);

        oks.setVenueName(getString(R.string.app_name));
        oks.setVenueDescription(getString(R.string.app_desc));
        // An empty or non-numeric stored location throws here and is ignored, so the share goes
        // out without coordinates.
        try {
            oks.setLatitude(Float.parseFloat(AccountManager.getInstance().getLatitude()));
            oks.setLongitude(Float.parseFloat(AccountManager.getInstance().getLongitude()));
        } catch (Exception e) {
        }

        oks.setCallback(new ShareHelper.ShareCallback(this));
        oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this));

        // Weibo with at least one rendered image first loads that image through Glide into
        // WeiboImageTarget, which gets the prepared share object. All other cases open the share
        // UI directly.
        if (!SinaWeibo.NAME.equals(platform) || imageList.size() <= 0) {
            // 启动分享GUI
            oks.show(this);
        } else {// 分享图片到微博
            String url = ImageUrlUtil.getSizedImageUrl(hostContext,
                    R.string.comm_cut_img_url, imageList.get(0).getUrl(), 500, 500, false);
            Glide.with(getApplicationContext()).load(url).into(new WeiboImageTarget(this, oks));
        }

    }

    void setupHeaderExtras() {

        channelNameView = (TextView) headerView.findViewById(R.id.tv_channel_name);
        channelNameView.setOnClickListener(new ChannelNameClickListener(this));

        postFlagLayout = (OCPostsFlagLayout) headerView.findViewById(R.id.oc_posts_flag_layout);

        dynamicViewLayout = (LinearLayout) headerView.findViewById(R.id.dynamic_view);
        subjectView = (TextView) headerView.findViewById(R.id.subject);
        flagLayout = (FlagLinearLayout) headerView.findViewById(R.id.flowlayout);
        userNameView = (TextView) headerView.findViewById(R.id.name_tv);
        timeView = (TextView) headerView.findViewById(R.id.time);
        browseNumView = (TextView) headerView.findViewById(R.id.browse_num);
        avatarView = (ImageView) headerView.findViewById(R.id.touxiang);

        userInfoLayout = (LinearLayout) headerView.findViewById(R.id.user_info);

        // The loading footer is added to the list here, and tapping it goes to
        // LoadMoreClickListener.
        loadingStatus = new LoadingStatusLayout(this);
        listView.addFooterView(loadingStatus);
        loadingStatus.setOnClickListener(new LoadMoreClickListener(this));

        userInfoLayout.setOnClickListener(new UserInfoClickListener(this));
    }

    void setupHeaderExtrasEmpty() {
    }

    void toggleReplyOrder() {
        // A new order needs a fresh list, so reply state is cleared and paging restarts at page 0.
        isReversed = !isReversed;
        if (isReversed) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.oc_posts_details_desc_replays), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.oc_posts_details_acs_replays), Toast.LENGTH_SHORT).show();
        }
        resetReplies();
        loadMoreReplies();
    }

    private void loadReplyPage(String content, int pageNum) {
        // The callback gets pageNum so it can tell which page answered.
        requestReplyPageData(pageNum, new ReplyPageDataCallback(this, pageNum));
    }

    void changePostState(boolean enable) {
        // The callback gets the requested state to apply once the server answers.
        requestChangePostState(enable, new ChangePostStateCallback(this, enable));
    }

    void bindPostDetail(HashMap<String, String> map) {

        if (null != hostContext) {
            // Recomputed on each bind from the post's uid and the current account.
            isOwner = postDetails.getUid() != null
                    && postDetails.getUid().equals(AccountManager.getInstance().getUid());

            subjectView.setText(emptyIfNull(postDetails.getSubject()));
            subjectView.setVisibility(subjectView.getText().toString().equals("") ? View.GONE : View.VISIBLE);

            userNameView.setText(emptyIfNull(postDetails.getUser_name()));
            userNameView.setTextColor(Color.parseColor("#ff787878"));
            flagLayout.setFlags(true, postDetails.getPost_pm(), postDetails.getUser_group(), postDetails.getUser_level());

            channelNameView.setText(emptyIfNull(postDetails.getKind()));

            postFlagLayout.setFlag(FlagUtil.parseFlags(postDetails.getPost_flag()));

            // create_time is in seconds. The long multiply turns 1,500,000,000 into
            // 1,500,000,000,000 ms without int overflow.
            timeView.setText("" + TimeUtil.formatTime(postDetails.getCreate_time() * 1000L));

            // A read count of "0" hides the browse counter.
            if (postDetails.getRead_num().equals("0")) {
                browseNumView.setVisibility(View.GONE);
            } else {
                browseNumView.setVisibility(View.VISIBLE);
                browseNumView.setText(postDetails.getRead_num() + getString(R.string.xn_browse));
            }

            loadAvatar();

            if (postDetails.getK_status() == 128) {
                titleLayout.setTitleText("认证详情");
            }

            // 交易帖子未购买时显示交易布局
            if ((postDetails.getK_status() != 64 && postDetails.getK_status() != 32)
                    || postDetails.is_purchase() || isOwnerOrModerator()) {
                // 是否是判断申请
                if (postDetails.getK_status() == 128 && postDetails.getAuth_status() != null && !postDetails.getAuth_status().equals("")) {
                    reviewLayout.setVisibility(View.VISIBLE);
                    if (privacyFlag != 0) {
                        new TipDialog.Builder(this)
                                .setTitle("成功提交申请").setMessage("管理员审核后，您即可正常访问社区。")
                                .setPositiveButton("确认", null)
                                .build().show(getSupportFragmentManager());
                    }
                    rewardLayout.setVisibility(View.GONE);
                    tradeLayout.setVisibility(View.GONE);
                } else {
                    rewardLayout.setVisibility(View.VISIBLE);
                    tradeLayout.setVisibility(View.GONE);
                    reviewLayout.setVisibility(View.GONE);
                }
            } else {
                tradeLayout.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.GONE);
            }
            // Post data goes only to the panel that ended up visible.
            if (rewardLayout.getVisibility() == View.VISIBLE) {
                rewardLayout.setPreClickData(postDetails);
            }
            if (reviewLayout.getVisibility() == View.VISIBLE) {
                reviewLayout.setPreClickData(postDetails);
            }
            if (tradeLayout.getVisibility() == View.VISIBLE) {
                tradeLayout.setPreClickData(postDetails);
            }


            // Unpurchased trade content is forced to the "text" view, so an "hlink" body is not
            // rendered as a web page.
            if (tradeLayout.getVisibility() == View.VISIBLE && !postDetails.is_purchase()) {
                postDetails.setPost_view("text");
            }

            String pView = postDetails.getPost_view();
            postContentView.setFileInfo(postDetails.getFile_info(), postDetails.getPost_id());
            // 渲染文本内容
            postContentView.renderPostBody(this, dynamicViewLayout, imageList, postDetails);
            // "hlink" posts render through a web view. All others render natively with the audio
            // list, the extra map and imageList, and the header's click listener is cleared.
            if (null != pView && pView.equalsIgnoreCase("hlink")) {
                postContentView.renderWithWebView(this, postDetails.getContent(), dynamicViewLayout, postDetails.getPost_id(), postDetails.getSubject(), postDetails, false);

            } else {
                headerView.setOnClickListener(null);
                postContentView.renderContent(this, postDetails.getContent(), dynamicViewLayout, postDetails.getPost_id(), postDetails.getKind_id(), this.audioLayouts, map, imageList, postDetails, false);

            }

            // Shown once per activity, and only when the launch page was "posted_page".
            if (!hasPublishShown
                    && getIntent().getStringExtra("page") != null
                    && getIntent().getStringExtra("page")
                    .equals("posted_page")) {

                new RewardTip(this, this.getWindow().getDecorView()).show(getString(R.string.oc_post_publish_success), postExp, postPoint);

                hasPublishShown = true;
            }

            // 当帖子状态为服务帖子或商品帖子
            if (postDetails.getK_status() == 256 || postDetails.getK_status() == 512) {

                if (postDetails.getK_status() == 512) {
                    titleLayout.setTitleText(getString(R.string.oc_goods_detail));
                    startDateButton.setBackgroundColor(getResources().getColor(R.color.color_ff7900));
                    if (postDetails.getPost_num() == 0) {
                        startDateButton.setText(getString(R.string.oc_no_goods));
                        startDateButton.setEnabled(false);
                    } else {
                        startDateButton.setText(getString(R.string.oc_buy_immediately));
                    }
                } else {
                    titleLayout.setTitleText(getString(R.string.oc_browse_service));
                    startDateButton.setBackgroundColor(getResources().getColor(R.color.background_fa6260));
                    startDateButton.setText(getString(R.string.oc_start_date));
                }
                datePostBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                commentButton.setVisibility(View.VISIBLE);
                sequenceButton.setVisibility(View.GONE);
                findViewById(R.id.rl_start_date_area).setVisibility(View.VISIBLE);
                collectDateView.setOnClickListener(this);
                findViewById(R.id.iv_ask_date).setOnClickListener(this);

                dateMoneyView.setSmallTextSize(R.style.text_size_big);
                dateMoneyView.setText(postDetails.getPay_value());

                datePostBar.setPayInfo(postDetails.getPay_num(), postDetails.getK_status());

                commentAreaLayout.setVisibility(View.GONE);
                tradeLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
                datePostBar.setStar(postDetails.getOrder_score());
                datePostBar.setRefundTime(TimeUtil.formatRefundTime(postDetails.getRefund_time()));
                commentButton.setVisibility(View.VISIBLE);
                TextView commentCount = (TextView) headerView.findViewById(R.id.tv_comment_count);
                // The count adds replies and sub-replies, so 3 and 2 show as "(5)". A count of 0
                // leaves the bare label.
                int count = postDetails.getReply_num() + postDetails.getSubr_num();
                // The label is set anew, so each rebind shows one "(n)".
                commentCount.setText(R.string.all_comments);
                if (count > 0) {
                    commentCount.append("(" + count + ")");
                }
                (findViewById(R.id.view_line)).setVisibility(View.GONE);
            } else {
                commentAreaLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setTitleVisibility(boolean isShow) {
        if (titleLayout != null) {
            titleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                final Intent intent = new Intent();
                if (needLogin(intent)) {
                    return;
                } else {
                    // A user cannot order or buy from their own post.
                    if (postDetails.getUid().equals(AccountManager.getInstance().getUid())) {
                        BaseFragmentActivity.showTip(hostContext,
                                hostContext.getString(R.string.oc_date_refuse_myself));
                        return;
                    }
                    if (postDetails.getK_status() == 256) {
                        // Service posts go to PostPayService. Goods posts check stock and then
                        // open a bottom sheet; the dialog returned by show is passed back to the
                        // view so it can close itself.
                        new PostPayService(this).getChannelOrder(postDetails);
                    } else if (postDetails.getK_status() == 512) {
                        if (postDetails.getPost_num() == 0) {
                            Toast.makeText(this, "当前商品无库存，无法购买", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BuyTipView buyTipView = new BuyTipView(this);
                        buyTipView.setCancel(new BottomDialog.Builder(this).fromBottom()
                                .setContentView(buyTipView).show(buyTipView));
                        buyTipView.setDetailApi(postDetails);
                    }
                }

                break;
            case R.id.iv_sequence:

                toggleReplyOrder();
                break;
            case R.id.tv_comment:
                commentOnPost();

                break;
            case R.id.rl_message:
                // Jumps to the first reply, just past the header.
                listView.setSelection(listView.getHeaderViewsCount());
                break;
            case R.id.iv_collect:
            case R.id.iv_collect_date:

                // onPostDetailLoaded records a collect status only with a session; none counts as
                // not collected.
                if (needLogin(new Intent())) {
                    return;
                }
                if (Boolean.TRUE.equals(collectStatusMap.get(postDetails.getPost_id()))) {
                    cancelCollect();
                } else {
                    addCollect();
                }

                break;

            case R.id.iv_share:
                // Type 3 window shows only the share items.
                actionMenu = new PostMenuWindow(this, 3);
                setupShareItems();
                actionMenu.showBelow(titleLayout);

                break;
            case R.id.iv_ask_date:
                Intent contactIntent = new Intent();
                // Without a session the tap opens login. Otherwise it opens a chat with the post's
                // author, unless the author is the current user.
                if (TextUtils.isEmpty(AccountManager.getInstance().getSessionId())) {
                    contactIntent.setClass(this, LoginActivity.class);
                } else {
                    if (postDetails.getUid().equals(AccountManager.getInstance().getUid())) {
                        Toast.makeText(this, getString(R.string.oc_tip_not_contact_myself),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    contactIntent.setClass(this, FriendMsgActivity.class);
                    contactIntent.putExtra("uid", postDetails.getUid());
                    contactIntent.putExtra("name", postDetails.getUser_name());
                }
                startActivity(contactIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendComment(String content, String toId, long timeStamp) {
        if (!needLogin(new Intent())) {
            // canPost stays false while a reply is pending, so a second send only shows the
            // posting tip.
            if (canPost) {
                sendReply(content, toId, timeStamp);
            } else {
                BaseFragmentActivity.showTip(hostContext, getResources().getString(R.string.oc_post_ing));
            }
        }
    }

    @Override
    public void onReplyClick(LbbsPostReplyInfo info) {
        // Replies to a reply are also blocked while flag bit 64 closes comments.
        if ((postDetails.getFlag() & 64) > 0) {
            Toast.makeText(this, getString(R.string.xn_cur_no_allow_comment), Toast.LENGTH_SHORT).show();
        } else {
            commentControl.showForReply(info);
        }
    }

    void loadAvatar() {
        // A null tx_id or "0" leaves the avatar view untouched.
        if (null != postDetails.getTx_id() && !postDetails.getTx_id().equals("0")) {
            String txId = ImageUrlUtil.getImageUrl(
                    this,
                    R.string.comm_cut_img_url, postDetails.getTx_id());
            ImageLoader.displayImage(txId, avatarView);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 2 with result 99 returns picked photos for the comment input. Request 68 with
        // RESULT_OK shows a reward tip and stops there.
        if (requestCode == 2) {
            if (resultCode == 99 && data != null) {
                List chosenPhotos = (List) data.getSerializableExtra("chosen_photos_data");
                commentControl.setImage(chosenPhotos);
            }
        } else if (requestCode == 68
                && resultCode == Activity.RESULT_OK) {
            String msg = data.getStringExtra("msg");
            int exp = data.getIntExtra("exp", 0);
            int point = data.getIntExtra("point", 0);
            new RewardTip(this, findViewById(R.id
                    .root_view)).show("" + msg, exp, point);
            return;
        }

        if (resultCode == 89) {
            if (resultCode == 90) {
                finish();
            } else {
                // The new subject is shown at once, then the whole post and its replies reload.
                String subject = data.getStringExtra("subject");
                String content = data.getStringExtra("content");
                subjectView.setText(subject);
                resetReplies();
                loadFirstPage();
            }

        } else if (resultCode == 90) {
            if (replyAdapter != null) {
                replyAdapter.notifyDataSetChanged();
            }
            LogUtil.debug("2014-1-8 16:23   刷新适配器");
        } else if (resultCode == 88 && replyAdapter != null) {
            replyAdapter.notifyDataSetChanged();
        }
    }

    void showDeleteDialog() {

        // Deletion happens in DeleteConfirmListener. Cancel just closes the dialog.
        AlertDialog deleteDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.oc_posts_details_delete_ensure))
                .setMessage(getString(R.string.oc_delete_warning))
                .setPositiveButton(getString(R.string.oc_delete),
                        new DeleteConfirmListener(this))
                .setNegativeButton(getString(R.string.oc_cancel), null)

                .create();
        deleteDialog.show();
    }

    private void loadFirstPage() {
        // Without a post id the screen cannot load, so it shows an error toast and closes.
        if (postDetails == null || postDetails.getPost_id() == null) {
            showToast(getString(R.string.oc_comm_posts_id_error_hint));
            finish();
        } else if (loadingReplies) {
        } else {

            // Set before the request so a second call is ignored until the flag is cleared.
            loadingReplies = true;
            jumpToEnd = false;
            loadingDialog.show(getString(R.string.oc_x_list_view_loading));
            requestPostDetail(10, new PostDetailCallback(this));
        }

    }

    /**
     * Pages hold 10 replies. A shorter page marks the end with -2, and a full page advances the
     * index. Pages of 10, 10 and 3 take pageIndex from 0 to 1, then 2, then -2.
     */
    void appendReplies(List<LbbsPostReplyInfo> replyList) {

        if (null == this.replyList) {
            this.replyList = new ArrayList<LbbsPostReplyInfo>();
        }
        this.replyList.addAll(replyList);
        if (null != replyAdapter) {
            replyAdapter.notifyDataSetChanged();
        }
        if (replyList.size() < 10) {
            pageIndex = -2;

        } else {
            pageIndex++;
        }
    }

    void onPostDetailLoaded(PostsDetailsApi postDetail) {
        // PostDetailTask runs on an RxJava IO worker. The UI fields below are set at once on the
        // current thread.
        rx.schedulers.Schedulers.io().createWorker().schedule(new PostDetailTask(this, postDetail));
        // Top, recommend and moderator state come from the loaded detail. The reply count and
        // collect state are read from postDetails.
        notTopped = (postDetail.getFlag() & 1) <= 0;
        topFlag = postDetail.getTop_flag();
        isRecommended = postDetail.isTj_post();
        pmLevel = postDetail.getPm();
        int reply = postDetails.getReply_num() + postDetails.getSubr_num();
        messageCountView.setText("" + reply);

        // Collect status is recorded only with a session. Without one, the collect click asks for
        // login.
        if (null != AccountManager.getInstance().getSessionId()
                && AccountManager.getInstance().getSessionId().length() > 0) {

            // Keyed by post id and read by the collect button to choose between collect and
            // cancel.
            collectStatusMap.put(postDetails.getPost_id(), postDetails.isCollect());
            if (postDetails.isCollect()) {
                collectButton.setBackgroundResource(R.drawable.ic_collected);
                collectDateView.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_collected, 0, 0);
                collectDateView.setText(getString(R.string.is_collect));
                collectDateView.setTextColor(getResources().getColor(R.color.color_ff7900));
            } else {
                collectButton.setBackgroundResource(R.drawable.ic_collect);
                collectDateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collect,
                        0, 0);
                collectDateView.setText(getString(R.string.is_un_collect));
                collectDateView.setTextColor(getResources().getColor(R.color.text_content_787878));
            }
        }

        headerView.setVisibility(View.VISIBLE);

        emptyIfNull(postDetail.getImg_wh());
    }

    void onRepliesLoaded(boolean loaded, int total, boolean isLoadedFully) {
        // The footer spinner is hidden in every case.
        loadingStatus.hideLoading();

        try {
            if (loaded) {
                if (total < 10) {
                    loadingStatus.hideLoading();
                }

                // The first loaded page builds the adapter and attaches it. Later pages refresh it
                // and restore the saved list state, so the scroll position survives the refresh.
                if (null == replyAdapter) {
                    replyAdapter = new PostReplyAdapter(this, replyList, uiHandler);
                    replyAdapter.setOnReplyClickListener(this);
                    listView.setAdapter(replyAdapter);
                } else {
                    Parcelable lvs = listView.onSaveInstanceState();
                    replyAdapter.notifyDataSetChanged();
                    listView.onRestoreInstanceState(lvs);
                }
                // The scroll to the first reply happens only for the first page of at most 10
                // replies, and only when jumpToEnd was set.
                if (jumpToEnd && pageIndex <= 1 && (null == replyList || replyList.size() <= 10)) {
                    listView.setSelection(listView.getHeaderViewsCount());
                }
            } else if (isLoadedFully) {
                pageIndex = -2;
                loadingStatus.hideLoading();
            } else {
                loadingStatus.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendReply(String content, String toId, long timeStamp) {
        String after_content;
        final Intent intent = new Intent();
        if (needLogin(intent)) {
            return;
        } else {
            pendingParams.clear();
            // The text is encoded before sending. The encoded form is kept as pendingContent so
            // the reply shown after success matches what was sent.
            after_content = ContentEncoder.encode(content);
            String uid = AccountManager.getInstance().getUid();
            canPost = false;

            progressDialog.show(getString(R.string.oc_post_ing));
            // 待发送的内容
            pendingContent = after_content;

            // Reply level 1 answers the post itself. Level 2 answers the reply held by the comment
            // control. With no held reply, canPost is reset because no request is sent.
            if (commentControl.getReplyLevel() == 1) {
                // 跟踪回复
                requestReply(after_content, toId, timeStamp, new ReplyCallback(this, toId, timeStamp));
            } else if (commentControl.getReplyLevel() == 2) {
                LbbsPostReplyInfo info = commentControl.getLbbsPostReplyInfo();

                // 追问回复
                if (info != null) {
                    requestSubReply(info.replyId, after_content, new SubReplyCallback(this, info,
                            uid));
                } else {
                    canPost = true;
                }

            }

            // The keyboard is hidden using the focused view's window token.
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    void onReplyResult(ReplyPostResult result, String toId, long timeStamp) {
        try {
            if (result.isRet()) {
                commentControl.reset();
                sentContent = pendingContent;
                // A local reply row is built from the result and the sent text, so it shows
                // without reloading the page.
                LbbsPostReplyInfo info = LbbsPostReplyInfo.fromReplyResult(result, postDetails, sentContent, toId, timeStamp);
                new RewardTip(this, findViewById(R.id.root_view))
                        .show(getString(R.string.oc_me_comm_success), result.getExp(), result.getPoint());
                int headerViewsCount = listView.getHeaderViewsCount();
                if (replyList != null && replyList.size() != 0) {
                    // Reversed order puts the new reply first. Normal order appends it and targets
                    // its row: with 1 header and 5 replies after the add, the position is 1 + 5 -
                    // 1 = 5.
                    if (isReversed) {
                        replyList.add(0, info);
                    } else {
                        replyList.add(info);
                        headerViewsCount = headerViewsCount + replyList.size() - 1;
                    }
                    replyAdapter.notifyDataSetChanged();
                } else {
                    // With no replies held, the list is rebuilt from page 0 instead of inserting
                    // the row.
                    resetReplies();
                    loadMoreReplies();
                }
                listView.setAdapter(replyAdapter);
                if (isReversed) {
                    // In reversed order the scroll to the top waits 1000 ms on uiHandler. In
                    // normal order the list jumps straight to the new row.
                    uiHandler.postDelayed(new ScrollTopRunnable(this), 1000L);
                } else {
                    listView.setSelection(headerViewsCount);
                }
                // Reply fields are reset to their empty values for the next send.
                sentContent = "";
                replyToId = "0";
                replyTime = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseFragmentActivity.showTip(hostContext, getResources().getString(R.string.oc_json_error));
        }
    }

    /**
     * Drops the list and adapter but leaves the old adapter on the ListView until the next loaded
     * page attaches a new one.
     */
    void resetReplies() {
        replyList = null;
        replyAdapter = null;
        pageIndex = 0;
        loadedCount = 0;

    }

    void loadMoreReplies() {
        // Stops when the last page has arrived or a page request is already running.
        if (pageIndex == -2) {
            return;
        }

        if (isLoadingPage) {
            return;
        }
        isLoadingPage = true;
        loadedCount = replyList == null ? 0 : replyList.size();
        loadingStatus.showLoading();
        // Passes the order, the next page index and a page size of 10.
        requestReplyPage(isReversed, pageIndex, 10, new ReplyPageCallback(this));
    }

    void loadExtraPosts() {
        if (!needLogin(new Intent()) && !isRefreshing) {
            isRefreshing = true;
            requestExtraPostList(new ExtraPostListCallback(this));
        }
    }

    public TradeLayout getTradeLayout() {
        return tradeLayout;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 滚动到最底部时加载下一页
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0) {
            if (replyList != null && replyList.size() >= 10) {
                loadMoreReplies();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Starting a touch scroll closes the comment panel and its keyboard.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && commentControl != null && commentControl.getVisibility() == View.VISIBLE) {
            commentControl.setVisibility(View.GONE);
            KeyboardUtil.hide(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static webViews list holds every web view from rendered bodies. Each is resumed here
        // and paused in onPause with its timers.
        for (WebView view : SuperLinkRL.webViews) {
            view.onResume();
            view.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Audio in the body and in the replies stops when the screen leaves the foreground.
        for (AudioPlayLayout audioLayout : audioLayouts) {
            audioLayout.stop();
        }

        if (null != replyAdapter) {
            replyAdapter.pausePlayback();
        }
        for (WebView view : SuperLinkRL.webViews) {
            view.onPause();
            view.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each web view is detached from its parent before the list is cleared.
        for (WebView view : SuperLinkRL.webViews) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            view.removeAllViews();
        }
        // When the deep-link path finished early, dynamicViewLayout was never set. The exception
        // is logged, and the remaining cleanup still runs.
        try {
            dynamicViewLayout.removeAllViews();
            dynamicViewLayout = null;

            SuperLinkRL.webViews.clear();
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            hostContext = null;
        } catch (Exception e) {
            LogUtil.error(e.getMessage(), e);
        }

        if (postContentView != null) postContentView.release();
        EventBus.getDefault().unregister(this);
        releaseRequests();
    }

    public boolean isOwnerOrModerator() {
        // Any pm value other than -1 counts as moderator. The post's uid must be non-null here.
        return postDetails.getUid().equals(AccountManager.getInstance().getUid()) || postDetails.getPm() != -1;
    }

    public void reportPost() {
        // Needs the author's uid, so reporting does nothing before the detail is known.
        if (postDetails == null || postDetails.getUid() == null)
            return;
        ApiClient.getInstance()
                .reportPost(AccountManager.getInstance().getUid(),
                        getString(R.string.ibg_kind), postDetails.getKind_id(),
                        postDetails.getPost_id(), postDetails.getUid(),
                        postDetails.getFlag())
                .compose(SchedulerUtil.applySchedulers()).subscribe(new ReportPostSubscriber(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // A login change alters permissions and collect state, so the post and its replies reload
        // from scratch.
        resetReplies();
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrivalEvent event) {
        // Arrival is handled the same way as a login change.
        onEventMainThread(new LoginStatusEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DatePayEvent event) {
        // Reacts only on service posts. It opens the payment success screen with an order built
        // from the event and the post.
        if (postDetails != null && postDetails.getK_status() == 256) {
            Intent intent = new Intent(LbbsPostViewActivity.this, PayDateSuccessActivity.class);
            intent.putExtra("order_sn", event.getOrderSn());
            OrderListApi.OrderBean orderBean = new OrderListApi.OrderBean();
            orderBean.setOrder_sn(event.getOrderSn());
            // A non-numeric order id leaves the order id unset, and the screen still opens. The
            // uid is set before the parse, so it is kept either way.
            try {
                orderBean.setUid(postDetails.getUid());
                orderBean.setOrder_id(Integer.parseInt(event.getOrderId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderBean.setUser_name(postDetails.getUser_name());
            orderBean.setPhone(AccountManager.getInstance().getPhone());
            intent.putExtra("orderBean", orderBean);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileDownloadEvent event) {
        if (postContentView != null)
            postContentView.onFileDownload(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JSEvent event) {
        if (event.fromActivityId == 3) {
        }
    }

    /**
     * Opens the profile of a reply's author, using the id, name and avatar id of the row it was
     * created for.
     */
    public class PosterClickListener implements View.OnClickListener {
        LbbsPostReplyInfo replyInfo = null;

        public PosterClickListener(LbbsPostReplyInfo replyInfo) {
            this.replyInfo = replyInfo;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(LbbsPostViewActivity.this, PersonalActivity.class);
            intent.putExtra("user_id", replyInfo.userId);
            intent.putExtra("name", replyInfo.userName);
            intent.putExtra("tx_id", replyInfo.avatarId);
            LbbsPostViewActivity.this.startActivity(intent);
        }
    }
}
