/*
 * Checks the post screen's more menu and its buy or book button, reusing login and open from
 * LbbsPostViewActivityTest. menu opens the popup through the title bar and reads the labels of its
 * action list. click finds a label by calling menu again and taps the matching child, and
 * waitToast waits for a given toast. The tests cover the menu for several accounts, the flag
 * actions and their effect on the server, the flag bit arithmetic, deleting, booking and buying.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selnotia.lbbs.LbbsPostViewActivityTest.login;
import static selnotia.lbbs.LbbsPostViewActivityTest.open;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.fragment.MeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The more menu of the post screen (its items by the user's rights, and their actions) and the
 * buy/book button.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMenuAndBuyTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The scrolling list of the menu's actions. */
    static ScrollView actions(LbbsPostViewActivity a) {
        // The popup's content has the action ScrollView as its second child. That view's first
        // child is the list, which holds one TextView per action.
        return (ScrollView) ((ViewGroup) a.actionMenu.getContentView()).getChildAt(1);
    }

    /** Opens the more menu and gives the labels of its actions. */
    static List<String> menu(LbbsPostViewActivity a) {
        // Each call taps the expand button again, so the labels are read from a freshly opened
        // menu.
        a.titleLayout.getRightExpandLL().performClick();
        ViewGroup list = (ViewGroup) actions(a).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    static void click(LbbsPostViewActivity a, String label) {
        // A label not in the menu gives index -1; getChildAt then returns null and the click
        // throws NullPointerException.
        int index = menu(a).indexOf(label);
        ((ViewGroup) actions(a).getChildAt(0)).getChildAt(index).performClick();
    }

    static void waitToast(String text) throws InterruptedException {
        // Stops early once the latest toast matches; after 300 rounds the assertion reports the
        // mismatch.
        for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ServerRule.idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsFollowTheUsersTypeAndRights() throws Exception {
        // A visitor sees only refresh and feedback, and user 1004 adds report. User 1002 gets edit
        // and delete but no report on p1.
        assertEquals(Arrays.asList("刷新", "意见反馈"), menu(open("p1")));
        login("1004", -1);
        assertEquals(Arrays.asList("刷新", "举报", "意见反馈"), menu(open("p1")));
        login("1002", -1);
        assertEquals(Arrays.asList("编辑", "删除", "刷新", "意见反馈"), menu(open("p1")));
        // The account signed in through MeFragmentTest.signIn can set p1 as a template, and on
        // p025 it also gets the board actions.
        MeFragmentTest.signIn("zhanghang", "zh2026");
        assertEquals(Arrays.asList("设为模板", "刷新", "举报", "意见反馈"), menu(open("p1")));
        assertEquals(Arrays.asList("置顶到版块", "设为精华", "设为热门", "禁止评论", "删除", "刷新", "举报", "意见反馈"),
                menu(open("p025")));
        // User 1001 with type 0 gets all fourteen actions.
        login("1001", 0);
        LbbsPostViewActivity a = open("p1");
        assertEquals(Arrays.asList("置顶到热门", "推送到首页", "置顶到版块", "设为精华", "设为热门", "设为幻灯片", "禁止评论",
                "移动", "设为模板", "编辑", "删除", "刷新", "举报", "意见反馈"), menu(a));
        // On a 640dp-high screen the fourteen actions scroll, so the last ones can be reached.
        float dp = a.getResources().getDisplayMetrics().density;
        // Measuring at most 360 by 640 dp and laying out at that size gives the scroll view a real
        // height, so canScrollVertically can report items below.
        a.actionMenu.getContentView().measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((int) (640 * dp), View.MeasureSpec.AT_MOST));
        a.actionMenu.getContentView().layout(0, 0, (int) (360 * dp), (int) (640 * dp));
        assertTrue(actions(a).canScrollVertically(1));
        // The paid post p7 adds the purchase records item.
        assertTrue(menu(open("p7")).contains("购买记录"));
    }

    @Test
    public void flagItemsChangeThePostOnTheServerAndTheirLabels() throws Exception {
        login("1001", 0);
        LbbsPostViewActivity a = open("p1");
        // Setting essence shows the success toast and prefixes the subject with [精].
        click(a, "设为精华");
        waitToast("操作成功");
        assertTrue(a.subjectView.getText().toString().startsWith("[精]"));
        click(a, "禁止评论");
        // The loop waits for flag 66 (64 + 2), the expected value once essence and closed comments
        // are both set, and the server must report the same.
        for (int i = 0; i < 300 && a.postDetails.getFlag() != 66; i++) {
            ServerRule.idle();
        }
        assertEquals(66, ApiClient.getInstance().getPostDetail("p1", "1001").toBlocking().single().getFlag());
        // Both items switch to their undo labels: cancel essence and allow comments.
        assertTrue(menu(a).containsAll(Arrays.asList("取消精华", "允许评论")));
    }

    @Test
    public void managerItemsDoWhatTheySay() throws Exception {
        login("1001", 0);
        LbbsPostViewActivity a = open("p1");
        click(a, "举报");
        // Report answers with a submitted toast.
        waitToast("举报已提交，管理员会尽快处理");
        click(a, "设为幻灯片");
        for (int i = 0; i < 300 && !a.postDetails.isSlide_post(); i++) {
            ServerRule.idle();
        }
        assertTrue(ApiClient.getInstance().getPostDetail("p1", "1001").toBlocking().single().isSlide_post());
        click(a, "移动");
        // Move first shows a progress dialog while channels load. The loop waits until the latest
        // dialog is the channel chooser, whose first item moves the post to 城市生活.
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            ServerRule.idle();
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 300 && !"城市生活".equals(a.channelNameView.getText().toString()); i++) {
            ServerRule.idle();
        }
        assertEquals("城市生活", a.channelNameView.getText().toString());
        // Edit opens EditPostActivity.
        click(a, "编辑");
        assertEquals(EditPostActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flagArithmeticFollowsEachBit() throws Exception {
        LbbsPostViewActivity a = open("p3");
        // p3 starts at flag 66 = 64 + 2.
        assertEquals(66, a.postDetails.getFlag());
        // Worked through: 66 | 1 = 67 and notTopped becomes false, clearing 64 gives 3, and
        // setting 4 gives 7. The subject then carries the prefixes for bits 1, 2 and 4, in that
        // order.
        a.updateFlag(true, 1);
        assertFalse(a.notTopped);
        a.updateFlag(false, 64);
        a.updateFlag(true, 4);
        assertEquals(7, a.postDetails.getFlag());
        assertEquals("[顶][精][热]本帖已关闭评论", a.subjectView.getText().toString());
        // Clearing bit 1 gives 6 and sets notTopped back to true.
        a.updateFlag(false, 1);
        assertTrue(a.notTopped);
        assertEquals(6, a.postDetails.getFlag());
    }

    @Test
    public void deleteAsksThenDeletesAndCloses() throws Exception {
        login("1002", -1);
        LbbsPostViewActivity a = open("p1");
        click(a, "删除");
        // Delete asks first. Confirming with the positive button deletes the post, shows a toast
        // and finishes the screen, and afterwards the server's detail for p1 has isRet false.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        assertTrue(a.isFinishing());
        assertFalse(ApiClient.getInstance().getPostDetail("p1", "1002").toBlocking().single().isRet());
    }

    @Test
    public void bookingRefusesTheOwnServiceAndOrdersAnother() throws Exception {
        login("1003", -1);
        // p4 is user 1003's own service, so its start-date button refuses with a toast.
        LbbsPostViewActivity own = open("p4");
        assertEquals(own.getString(R.string.oc_start_date), ((TextView) own.findViewById(R.id.tv_start_date)).getText().toString());
        own.findViewById(R.id.tv_start_date).performClick();
        assertEquals(own.getString(R.string.oc_date_refuse_myself), ShadowToast.getTextOfLatestToast());
        login("1004", -1);
        // When another user taps, an order is created; its toast shows an order number after SN.
        open("p4").findViewById(R.id.tv_start_date).performClick();
        for (int i = 0; i < 300 && !String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("待支付"); i++) {
            ServerRule.idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().toString().matches("订单SN[0-9]+已生成，待支付"));
    }

    @Test
    public void goodsOutOfStockAreRefusedAndInStockAreBought() throws Exception {
        login("1004", -1);
        // p5 has no stock, so the button shows oc_no_goods and is disabled.
        LbbsPostViewActivity empty = open("p5");
        TextView button = (TextView) empty.findViewById(R.id.tv_start_date);
        assertEquals(empty.getString(R.string.oc_no_goods), button.getText().toString());
        assertFalse(button.isEnabled());
        LbbsPostViewActivity a = open("p6");
        a.findViewById(R.id.tv_start_date).performClick();
        // One idle round lets the buy dialog appear before its confirm button is tapped.
        ServerRule.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_confirm).performClick();
        for (int i = 0; i < 300 && !String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("待支付"); i++) {
            ServerRule.idle();
        }
        // After the purchase, the server reports post_num 4 for p6.
        assertEquals(4, ApiClient.getInstance().getPostDetail("p6", "1004").toBlocking().single().getPost_num());
    }
}
