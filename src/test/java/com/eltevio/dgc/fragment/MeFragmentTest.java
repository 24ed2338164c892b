/*
 * Drives the Me page, the fifth page of MainActivity's pager, under Robolectric with native
 * graphics on a 360 by 640 dp xhdpi screen, against the server that ServerRule provides. Each test
 * starts a fresh MainActivity in startMainActivity and tears it down in stopMainActivity, and
 * reaches the fragment's widgets through view and text on its rootView. Signing in goes through a
 * separate LoginActivity. Replies from the server arrive asynchronously, so most checks call
 * ServerRule.idle up to 300 times until the expected state shows and then assert it; a missing
 * reply fails the assertion instead of hanging the test. Clicks are checked by popping the next
 * started intent from the activity's shadow.
 */
package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.ChatActivity;
import com.eltevio.dgc.activity.HistoryActivity;
import com.eltevio.dgc.activity.InboxMeActivity;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.activity.PersonalInfoActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.wallet.WalletActivity;
import com.eltevio.dgc.authcredit.AuthenticationActivity;
import com.eltevio.dgc.authcredit.CreditScoreActivity;
import com.eltevio.dgc.channel.date.OrderActivity;
import com.eltevio.dgc.entity.DateUnReadCount;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.FlagLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.dnvlang.R;
import standin.ServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Me page in MainActivity, and the sign-in stand-in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeFragmentTest {
    /**
     * A fresh rule for each test; every polling loop below calls its static idle method between
     * checks.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set anew before each test; if no MeFragment is attached, fragment stays null and every view
     * lookup then throws a NullPointerException.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    MeFragment fragment;

    @Before
    public void startMainActivity() {
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views exist before the pager is touched.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(4);
        // After pager index 4 is selected just above, the MeFragment is found among the attached
        // fragments by its type, not by position or tag.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                fragment = (MeFragment) f;
            }
        }
    }

    @After
    public void stopMainActivity() {
        // Ends the lifecycle in the platform's order, pause, then stop, then destroy, so the next
        // test starts from a new activity.
        controller.pause().stop().destroy();
    }

    View view(int id) {
        // Lookups go through the fragment's rootView field, so ids are resolved only inside the Me
        // page and not in the whole activity.
        return fragment.rootView.findViewById(id);
    }

    String text(int id) {
        // Throws ClassCastException if the id is not a TextView; a view with no text gives the
        // empty string.
        return ((TextView) view(id)).getText().toString();
    }

    /** Signs in through LoginActivity and waits until it is done. */
    public static LoginActivity signIn(String user, String pwd) throws InterruptedException {
        // setupActivity creates a LoginActivity of its own, separate from the test's MainActivity;
        // being public and static, signIn needs no test instance.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        // Polls at most 300 times and stops at the first of two outcomes: the activity finishing,
        // which a correct password gives, or any text in the message view, which a refused one
        // gives. Callers tell the two apart with isFinishing.
        for (int i = 0; i < 300 && !login.isFinishing() && ((TextView) login.findViewById(R.id.login_msg_tv)).length() == 0; i++) {
            ServerRule.idle();
        }
        return login;
    }

    void idleUntilOrderCount() throws InterruptedException {
        // Waits until the pending-order label has text and the message red dot is visible. For an
        // account with no pending order the label stays empty, so the loop runs all 300 rounds
        // before the test goes on.
        for (int i = 0; i < 300 && (text(R.id.tv_unread_count).isEmpty() || view(R.id.red_dot_iv).getVisibility() != View.VISIBLE); i++) {
            ServerRule.idle();
        }
    }

    Intent click(int id) {
        // The shadow's getNextStartedActivity removes the intent it returns, so each click yields
        // only its own intent, or null when the click started nothing.
        view(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The colour in the middle of what the view shows, 0 when it shows nothing. */
    static int middlePixel(ImageView view) {
        Drawable drawable = view.getDrawable();
        // 0 is transparent black, so a view that has not loaded yet fails both isOrange and the
        // Color.BLUE comparison, and the polling loops keep waiting.
        if (drawable == null) {
            return 0;
        }
        // Setting the bounds to the bitmap's 8 by 8 size makes the drawable fill it; (4, 4) then
        // lies at the centre, away from the edges.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    static boolean isOrange(ImageView view) {
        int pixel = middlePixel(view);
        // Each channel must lie within 7 of F2, 99 and 4A hex. The slack lets a decoded image
        // whose channels were rounded still match: a red read back as 0xF0 passes, since its
        // distance from 0xF2 is 2.
        return Math.abs(Color.red(pixel) - 0xF2) < 8 && Math.abs(Color.green(pixel) - 0x99) < 8 && Math.abs(Color.blue(pixel) - 0x4A) < 8;
    }

    @Test
    public void loggedOutShowsLoginAndRegisterWhichOpenTheirScreens() {
        // Right after startup nobody is signed in, so the logged-out block shows and the
        // web-manager row stays hidden.
        assertEquals(View.VISIBLE, view(R.id.me_not_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_web_manager_rl).getVisibility());
        assertEquals(LoginActivity.class.getName(), click(R.id.me_login_ibtn).getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), click(R.id.me_register_ibtn).getComponent().getClassName());
        // The top message area also sends a logged-out user to LoginActivity, the same as the
        // login button.
        assertEquals(LoginActivity.class.getName(), click(R.id.me_top_message_ll).getComponent().getClassName());
    }

    @Test
    public void signingInShowsTheProfileCountsAndHeadPicture() throws Exception {
        // Asserting isFinishing shows the password was accepted, rather than the polling loop in
        // signIn running out of rounds.
        assertTrue(signIn("zhanghang", "zh2026").isFinishing());
        // Waiting for the order label and the red dot gives the asynchronous profile and count
        // replies time to reach the page before anything is asserted.
        idleUntilOrderCount();
        assertEquals(View.VISIBLE, view(R.id.me_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_not_login_ll).getVisibility());
        assertEquals("张航", text(R.id.me_name_tv));
        assertEquals("4", text(R.id.me_info_friend_tv));
        assertEquals("88", text(R.id.me_info_credit_tv));
        assertEquals("已认证", text(R.id.me_info_auth_tv));
        FlagLinearLayout flags = (FlagLinearLayout) view(R.id.me_flag_ll);
        // Two flag children are expected, and the second holds the named badge; the first child's
        // content is not checked.
        assertEquals(2, flags.getChildCount());
        assertEquals("摄影达人", ((TextView) flags.getChildAt(1)).getText().toString());
        assertEquals("Lv.3", ((TextView) ((FlagLinearLayout) view(R.id.me_level_ll)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.me_flag_rl).getVisibility());
        assertEquals(View.GONE, view(R.id.me_web_manager_rl).getVisibility());
        // Two pending orders of three; red dots from two likes and a comment, and an auth notice.
        assertEquals("待付款(2)", text(R.id.tv_unread_count));
        assertEquals(View.VISIBLE, view(R.id.red_dot_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.auth_red_dot_iv).getVisibility());
        // The seed's head picture of this user is orange (Glide decodes it in RGB 565).
        for (int i = 0; i < 300 && !isOrange(fragment.headPicView); i++) {
            ServerRule.idle();
        }
        // Asserted again after the loop, so that a timeout fails at this line.
        assertTrue(isOrange(fragment.headPicView));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // With a wrong password, the loop in signIn ends on the message text and not on the screen
        // finishing.
        LoginActivity login = signIn("zhanghang", "wrong");
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ((TextView) login.findViewById(R.id.login_msg_tv)).getText().toString());
        // The refusal appears both in the message view and as a toast, AccountManager stores no
        // user info, and the Me page stays in its logged-out state.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getUserInfo());
        assertEquals(View.VISIBLE, view(R.id.me_not_login_ll).getVisibility());
    }
    /** The menu rows in the order of their targets below. */
    static final int[] ROWS = {R.id.me_web_manager_rl, R.id.me_homepage_rl, R.id.me_wallet_rl, R.id.rl_order,
            R.id.me_my_dynamic_rl, R.id.me_my_collect_rl, R.id.me_my_read_rl, R.id.me_my_file_rl, R.id.me_setting_rl,
            R.id.me_feedback_rl, R.id.me_info_friend_ll, R.id.me_info_credit_ll, R.id.me_info_auth_ll};
    /**
     * Parallel to ROWS: entry i is the activity that row ROWS[i] must open, so both arrays hold 13
     * entries and must be edited together. A row with no matching target makes the loops below
     * throw ArrayIndexOutOfBoundsException.
     */
    static final Class[] TARGETS = {MoreInfoWebViewActivity.class, PersonalActivity.class, WalletActivity.class, OrderActivity.class,
            InboxMeActivity.class, ActsListActivity.class, HistoryActivity.class, MyFileActivity.class, SettingActivity.class,
            FriendMsgActivity.class, ChatActivity.class, CreditScoreActivity.class, AuthenticationActivity.class};
    /** The rows that send a logged-out user to LoginActivity. */
    static final int[] LOGIN_ROWS = {R.id.me_homepage_rl, R.id.me_wallet_rl, R.id.rl_order, R.id.me_my_dynamic_rl,
            R.id.me_my_collect_rl, R.id.me_my_read_rl, R.id.me_feedback_rl, R.id.me_head_pic_rl, R.id.me_right_edit_ll};

    @Test
    public void eachRowOpensItsTargetWithItsExtras() throws Exception {
        signIn("zhanghang", "zh2026");
        idleUntilOrderCount();
        // Once signed in, each row must open its own target, and the same to_uid value, 1004, must
        // travel with every one of those intents.
        for (int i = 0; i < ROWS.length; i++) {
            Intent intent = click(ROWS[i]);
            assertEquals(TARGETS[i].getName(), intent.getComponent().getClassName());
            assertEquals("1004", intent.getStringExtra("to_uid"));
        }
        // Rows are clicked again to check extras that only some targets receive; each click pops a
        // new intent.
        assertEquals("1004", click(R.id.me_homepage_rl).getStringExtra("user_id"));
        assertEquals("http://manage.example/panel", click(R.id.me_web_manager_rl).getBundleExtra("data").getString("load_url"));
        assertTrue(click(R.id.me_my_file_rl).getBooleanExtra("can_edit", false));
        // The unRead extra carries the pending count, 2, the same number the order label shows.
        assertEquals(2, click(R.id.rl_order).getIntExtra("unRead", -1));
        Intent feedback = click(R.id.me_feedback_rl);
        // The feedback row addresses a different uid, 1001, and a fixed name, apart from the
        // to_uid that all rows share.
        assertEquals("1001", feedback.getStringExtra("uid"));
        assertEquals("反馈给管理员", feedback.getStringExtra("name"));
        // Signed in, the head picture opens PersonalInfoActivity; logged out, it goes to
        // LoginActivity, as the next test checks.
        Intent profile = click(R.id.me_head_pic_rl);
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The share row starts nothing: it shows the user's status from the server.
        assertNull(click(R.id.me_share_rl));
        // The loop waits for that exact status text, so an earlier toast in the same test cannot
        // end it early.
        for (int i = 0; i < 300 && !"周末去拍了海边的日落".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ServerRule.idle();
        }
        assertEquals("周末去拍了海边的日落", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsNeedingAnAuthCodeSendALoggedOutUserToLogin() {
        // Nobody is signed in here. For each row the inner loop ORs together its matches against
        // LOGIN_ROWS, so a listed row must open LoginActivity and every other row still opens its
        // usual target. This includes the web-manager row, which is hidden when logged out but
        // still responds to performClick.
        for (int i = 0; i < ROWS.length; i++) {
            boolean needsLogin = false;
            for (int row : LOGIN_ROWS) {
                needsLogin |= row == ROWS[i];
            }
            Class expected = needsLogin ? LoginActivity.class : TARGETS[i];
            assertEquals(expected.getName(), click(ROWS[i]).getComponent().getClassName());
        }
        // The head picture is not in ROWS, so it is checked on its own.
        assertEquals(LoginActivity.class.getName(), click(R.id.me_head_pic_rl).getComponent().getClassName());
    }

    @Test
    public void signedOutTheShareRowShowsTheServersRefusal() throws Exception {
        // After the reset, a null latest toast means no reply yet, and that is the condition the
        // loop polls on.
        ShadowToast.reset();
        assertNull(click(R.id.me_share_rl));
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ServerRule.idle();
        }
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlacklistedUserGetsTheToastInsteadOfTheScreen() throws Exception {
        signIn("zhanghang", "zh2026");
        // The blacklisted flag lives on MainActivity and is set right after sign-in; no idling
        // follows, so the clicks below see it at once.
        activity.blacklisted = true;
        for (int id : new int[]{R.id.me_info_friend_ll, R.id.me_my_file_rl, R.id.me_my_read_rl, R.id.me_my_collect_rl,
                R.id.rl_order, R.id.me_homepage_rl, R.id.me_my_dynamic_rl, R.id.me_top_message_ll}) {
            // Reset for each id so that each assertion sees only this click's toast; every listed
            // target must start nothing.
            ShadowToast.reset();
            assertNull(click(id));
            assertEquals("你已被列入黑名单，暂不可使用该功能", ShadowToast.getTextOfLatestToast());
        }
        // The settings row is not blocked and still opens SettingActivity.
        assertEquals(SettingActivity.class.getName(), click(R.id.me_setting_rl).getComponent().getClassName());
    }

    @Test
    public void userTypesMinus2And0GetTheWebManagerRowAndNoFlags() throws Exception {
        signIn("linxiao", "lx2026");
        // This account has no pending order, so idleUntilOrderCount runs all its rounds and the
        // order label is expected to be empty.
        idleUntilOrderCount();
        assertEquals(View.VISIBLE, view(R.id.me_web_manager_rl).getVisibility());
        assertEquals(View.GONE, view(R.id.me_flag_rl).getVisibility());
        assertEquals(0, ((FlagLinearLayout) view(R.id.me_level_ll)).getChildCount());
        // One reply notice lights the message dot; no auth notice, no pending order.
        assertEquals(View.VISIBLE, view(R.id.red_dot_iv).getVisibility());
        assertEquals(View.GONE, view(R.id.auth_red_dot_iv).getVisibility());
        assertEquals("", text(R.id.tv_unread_count));
        // Signing in over the current account updates the page. signIn has already idled until the
        // login finished, so the name is checked with no further wait.
        signIn("chenmo", "cm2026");
        assertEquals("陈默", text(R.id.me_name_tv));
        assertEquals(View.VISIBLE, view(R.id.me_web_manager_rl).getVisibility());
        // Switching back to the account the other tests use hides the web-manager row again, so
        // the row's visibility follows each new sign-in and does not stick.
        signIn("zhanghang", "zh2026");
        assertEquals(View.GONE, view(R.id.me_web_manager_rl).getVisibility());
    }

    @Test
    public void aPendingCountDroppingToZeroClearsTheText() throws Exception {
        signIn("zhanghang", "zh2026");
        idleUntilOrderCount();
        // A DateUnReadCount from the no-argument constructor is passed to the fragment's
        // UnReadCountSubscriber as a new count. The pending count must fall to 0, and the label
        // must become empty rather than show a zero.
        new UnReadCountSubscriber(fragment).onNext(new DateUnReadCount());
        assertEquals(0, fragment.pendingCount);
        assertEquals("", text(R.id.tv_unread_count));
    }

    @Test
    public void scrollingFadesTheTitleBarIn() {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 720 by 1280 px, which is the 360 by
        // 640 dp screen at xhdpi's 2x density, so the scroll view has a real height before
        // scrollTo.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // At 175 px the bar is expected to be half faded in, with the centre title at grey 127,
        // midway between white and black.
        view(R.id.me_slv).scrollTo(0, 175);
        assertEquals(0.5f, view(R.id.me_new_title_bar_bg).getAlpha(), 0.001f);
        assertEquals(Color.rgb(127, 127, 127), ((TextView) view(R.id.me_center_title_tv)).getCurrentTextColor());
        // A new ScrollAlphaListener is driven directly with out-of-range offsets: -40 must clamp
        // to alpha 0 with white text, and 1000 to alpha 1 with black text.
        ScrollAlphaListener listener = new ScrollAlphaListener(fragment);
        listener.onScroll(-40);
        assertEquals(0f, view(R.id.me_new_title_bar_bg).getAlpha(), 0f);
        assertEquals(Color.WHITE, ((TextView) view(R.id.me_right_edit_tv)).getCurrentTextColor());
        listener.onScroll(1000);
        assertEquals(1f, view(R.id.me_new_title_bar_bg).getAlpha(), 0f);
        assertEquals(Color.BLACK, ((TextView) view(R.id.me_center_title_tv)).getCurrentTextColor());
    }

    @Test
    public void aChosenHeadPictureIsUploaded() throws Exception {
        // An 8 by 8 solid blue PNG is written to a temp file, so middlePixel can recognise the
        // picture once it is uploaded and shown again.
        File file = File.createTempFile("head", ".png");
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly with request code 1, result code 79 and the file's path
        // under chosen_head_photo_data.
        fragment.onActivityResult(1, 79, new Intent().putExtra("chosen_head_photo_data", file.getPath()));
        // The upload and the redisplay are waited for separately: first the stored head picture
        // id, then the blue pixel in the view.
        for (int i = 0; i < 300 && AccountManager.getInstance().getHeadPicId() == null; i++) {
            ServerRule.idle();
        }
        // The seed holds two pictures; the upload, a "user" picture, is the third.
        assertEquals("user_3", AccountManager.getInstance().getHeadPicId());
        for (int i = 0; i < 300 && middlePixel(fragment.headPicView) != Color.BLUE; i++) {
            ServerRule.idle();
        }
        assertEquals(Color.BLUE, middlePixel(fragment.headPicView));
        // The fragment's loading dialog must not be left showing once the picture is in place.
        assertFalse(fragment.getLoadingDialog().isShowing());
    }
}
