/*
 * Drives LbbsPostViewActivity end to end: opening a post from MainActivity's extras, the detail
 * header, paid and review bodies, reply paging and order, commenting, collecting and sharing.
 * Results are checked both on screen and through ApiClient. login writes a signed-in account
 * straight into AccountManager's preferences, open builds the activity for a post id and waits for
 * it to settle, and type fills the comment box. Loops of ServerRule.idle, capped at 300 rounds,
 * let asynchronous loading finish; if a loop runs out, the next assertion fails.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.SuperLinkRL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The post detail screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LbbsPostViewActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Stores the uid, a nickname derived from it, user_type, a session id of "s" plus the uid, and
     * an empty user_info object. The menu tests show that uid and type together decide a user's
     * rights.
     */
    static void login(String uid, int userType) {
        AccountManager.getInstance().getPreferences().edit().putString("uid", uid).putString("nickname", "用户" + uid)
                .putInt("user_type", userType).putString("session_id", "s" + uid).putString("user_info", "{}").apply();
    }

    /** Opens the post and waits until its detail and first reply page are shown. */
    static LbbsPostViewActivity open(String postId) throws InterruptedException {
        LbbsPostViewActivity a = Robolectric.buildActivity(LbbsPostViewActivity.class,
                new Intent().putExtra("post_id", postId)).setup().get();
        // Three things must hold: the subject is filled, the reply list exists and no page is
        // loading. Up to 300 idle rounds wait for all three.
        for (int i = 0; i < 300 && (a.subjectView.getText().length() == 0 || a.replyList == null || a.isLoadingPage); i++) {
            ServerRule.idle();
        }
        return a;
    }

    /** Types into the comment box, which then has the focus (Robolectric tracks it apart). */
    static void type(LbbsPostViewActivity a, String text) {
        EditText edit = (EditText) a.findViewById(R.id.comment_edit);
        edit.setText(text);
        shadowOf(a).setCurrentFocus(edit);
    }

    @Test
    public void mainActivityOpensThePostOfItsExtras() {
        // START_POSTS_DETAILS_ACTIVITY makes MainActivity forward to the post screen and pass
        // post_id along.
        Intent intent = new Intent().putExtra("START_POSTS_DETAILS_ACTIVITY", true).putExtra("post_id", "p1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("post_id"));
    }

    @Test
    public void detailShowsThePostWithItsFlagsAuthorAndBody() throws Exception {
        LbbsPostViewActivity a = open("p1");
        assertEquals("周末城西骑行路线分享", a.subjectView.getText().toString());
        // p1 carries two flag badges.
        assertEquals(2, a.postFlagLayout.getChildCount());
        assertEquals("陈默", ((TextView) a.headerView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("骑行交流", a.channelNameView.getText().toString());
        a.channelNameView.performClick();
        // Tapping the channel name starts ChannelMainActivity; building that activity from the
        // started intent checks the channel's title.
        Activity channel = Robolectric.buildActivity(ChannelMainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("骑行交流", ((TextView) channel.findViewById(R.id.channel_main_title)).getText().toString());
        // Either 35 or 36 views is accepted.
        assertTrue(a.browseNumView.getText().toString().matches("3[56]次浏览"));
        assertEquals(2, a.imageList.size());
        assertEquals("13", ((TextView) a.findViewById(R.id.tv_message_count)).getText().toString());
        assertEquals(View.VISIBLE, a.rewardLayout.getVisibility());
        // The channel opens with its own status, not the post's (p032 is 32 in the date channel).
        LbbsPostViewActivity date = open("p032");
        date.channelNameView.performClick();
        // pindao_info is the Channel parcelable handed to the channel screen.
        Channel opened = shadowOf(date).getNextStartedActivity().getParcelableExtra("pindao_info");
        assertEquals(256, opened.getK_status());
    }

    @Test
    public void panelsAndBodyFollowThePostsKind() throws Exception {
        LbbsPostViewActivity link = open("p2");
        // The link post p2 draws its body as a SuperLinkRL inside dynamic_view.
        assertTrue(((ViewGroup) link.headerView.findViewById(R.id.dynamic_view)).getChildAt(0) instanceof SuperLinkRL);
        login("1004", -1);
        // User 1004 with type -1 has not paid for p7, so the trade panel shows and the body is the
        // text view.
        LbbsPostViewActivity paid = open("p7");
        assertEquals(View.VISIBLE, paid.getTradeLayout().getVisibility());
        assertEquals("text", paid.postDetails.getPost_view());
        // Unpaid, only the free part comes, without the paid text's picture.
        assertEquals("完整清单", paid.postDetails.getContent());
        assertEquals(0, paid.imageList.size());
        login("1002", 0);
        // User 1002 with type 0 gets the whole text, including the [img:p7a] picture marker that
        // the unpaid body lacked.
        assertEquals("完整清单：头盔、手套、码表……[img:p7a]", open("p7").postDetails.getContent());
        LbbsPostViewActivity review = open("p8");
        // The post under review, p8, shows the points review panel and hides the reward panel.
        assertEquals(View.VISIBLE, review.headerView.findViewById(R.id.points_review_rl).getVisibility());
        assertEquals(View.GONE, review.rewardLayout.getVisibility());
    }

    @Test
    public void missingPostIdClosesTheScreenWithItsToast() {
        // With no post_id extra, the screen finishes at once and shows the id error toast.
        LbbsPostViewActivity a = Robolectric.buildActivity(LbbsPostViewActivity.class, new Intent()).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.oc_comm_posts_id_error_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesComeTenAPageAndTheOrderToggleReloadsNewestFirst() throws Exception {
        LbbsPostViewActivity a = open("p1");
        // The first page holds ten of p1's twelve replies.
        assertEquals(10, a.replyList.size());
        // Tapping the loading footer fetches the rest, and the loop waits until all twelve are
        // listed.
        a.loadingStatus.performClick();
        for (int i = 0; i < 300 && a.replyList.size() < 12; i++) {
            ServerRule.idle();
        }
        assertEquals(12, a.replyList.size());
        // A pageIndex of -2 is the expected value once the last page is in.
        assertEquals(-2, a.pageIndex);
        // Toggling the order reloads from the first page, newest first, so r12 leads and the list
        // is back to ten.
        a.headerView.findViewById(R.id.iv_sequence).performClick();
        for (int i = 0; i < 300 && (a.replyList == null || a.isLoadingPage); i++) {
            ServerRule.idle();
        }
        assertEquals("r12", a.replyList.get(0).replyId);
        assertEquals(10, a.replyList.size());
    }

    @Test
    public void commentNeedsLoginAndTheNewReplyGoesWhereTheOrderSays() throws Exception {
        LbbsPostViewActivity a = open("p1");
        // Without an account, tapping the comment area opens LoginActivity instead.
        a.findViewById(R.id.posted_rl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("1004", -1);
        // With isReversed true, a new reply goes to the top at index 0 rather than at the end.
        a.isReversed = true;
        a.findViewById(R.id.posted_rl).performClick();
        type(a, "我也想去");
        a.findViewById(R.id.comment_send).performClick();
        // canPost turns false while the reply is being sent, and a second tap during that time
        // only shows the posting toast.
        assertFalse(a.canPost);
        a.findViewById(R.id.comment_send).performClick();
        assertEquals(a.getString(R.string.oc_post_ing), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 300 && !a.canPost; i++) {
            ServerRule.idle();
        }
        assertEquals("我也想去", a.replyList.get(0).content);
        assertEquals(11, a.replyList.size());
        // The list gains the new reply (10 + 1 = 11), and the server's reply count for p1 reads
        // 13.
        assertEquals(13, ApiClient.getInstance().getPostDetail("p1", "1004").toBlocking().single().getReply_num());
    }

    @Test
    public void answeringAReplyAddsItUnderThatReply() throws Exception {
        login("1004", -1);
        LbbsPostViewActivity a = open("p1");
        LbbsPostReplyInfo second = a.replyList.get(1);
        // onReplyClick targets the second reply, so the sent text lands in that reply's subReplies
        // rather than in the top-level list.
        a.onReplyClick(second);
        type(a, "同去");
        a.findViewById(R.id.comment_send).performClick();
        for (int i = 0; i < 300 && !a.canPost; i++) {
            ServerRule.idle();
        }
        assertEquals(1, second.subReplies.size());
        assertEquals("同去", second.subReplies.get(0).content);
    }

    @Test
    public void closedCommentsAreRefused() throws Exception {
        login("1004", -1);
        // p3 has its comments closed; the subject check confirms the detail loaded before the
        // comment area is tapped.
        LbbsPostViewActivity a = open("p3");
        assertTrue(a.subjectView.getText().toString().length() > 0);
        a.findViewById(R.id.posted_rl).performClick();
        assertEquals(a.getString(R.string.xn_cur_no_allow_comment), ShadowToast.getTextOfLatestToast());
        // The comment controls end up hidden.
        assertEquals(View.GONE, a.commentControl.getVisibility());
    }

    @Test
    public void collectAndUncollectShowTheirState() throws Exception {
        LbbsPostViewActivity a = open("p1");
        // Collecting also needs an account.
        a.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("1005", -1);
        a = open("p1");
        a.findViewById(R.id.iv_collect).performClick();
        // collectStatusMap holds each post's collected state. The loop waits for p1's entry to
        // turn true, and then the label and icon follow.
        for (int i = 0; i < 300 && !Boolean.TRUE.equals(a.collectStatusMap.get("p1")); i++) {
            ServerRule.idle();
        }
        assertEquals(a.getString(R.string.is_collect), a.collectDateView.getText().toString());
        assertEquals(R.drawable.ic_collected, shadowOf(a.collectButton.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.iv_collect).performClick();
        // A second tap uncollects, and the server's detail agrees.
        for (int i = 0; i < 300 && Boolean.TRUE.equals(a.collectStatusMap.get("p1")); i++) {
            ServerRule.idle();
        }
        assertEquals(a.getString(R.string.is_un_collect), a.collectDateView.getText().toString());
        assertFalse(ApiClient.getInstance().getPostDetail("p1", "1005").toBlocking().single().isCollect());
        // Signed in without a session no status is recorded: the tap collects.
        AccountManager.getInstance().getPreferences().edit().remove("session_id").apply();
        a = open("p1");
        a.findViewById(R.id.iv_collect).performClick();
        for (int i = 0; i < 300 && !Boolean.TRUE.equals(a.collectStatusMap.get("p1")); i++) {
            ServerRule.idle();
        }
        assertTrue(ApiClient.getInstance().getPostDetail("p1", "1005").toBlocking().single().isCollect());
    }

    @Test
    public void theShareBarSharesThroughTheShareService() throws Exception {
        LbbsPostViewActivity a = open("p1");
        // This taps the share bar's wechat item; the loop waits for the completed toast.
        a.headerView.findViewById(R.id.posts_details_wechat_ll).performClick();
        for (int i = 0; i < 300 && !a.getString(R.string.share_completed).equals(ShadowToast.getTextOfLatestToast()); i++) {
            ServerRule.idle();
        }
        assertEquals(a.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
    }
}
