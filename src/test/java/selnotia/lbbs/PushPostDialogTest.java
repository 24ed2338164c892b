/*
 * Checks PushPostDialog, which pushes a post to the home page within a monthly quota. Opened from
 * the post menu for user 1001, it shows the pushes used and left and prefills the title. It
 * refuses an empty title or content, and after sending, ApiClient's month count reads 1. show
 * opens a dialog built directly with newInstance and returns its Dialog after one idle round, so
 * the quota cases can be tested without the menu.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static selnotia.lbbs.LbbsPostViewActivityTest.login;
import static selnotia.lbbs.LbbsPostViewActivityTest.open;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.fragment.PushPostDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * Pushing a post to the home page: the checks of its dialog, its quota, and the push sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPostDialogTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    static Dialog show(LbbsPostViewActivity a, PushPostDialog dialog) throws InterruptedException {
        // The tag "push" is the same tag used to look up the dialog on the menu path.
        dialog.show(a.getSupportFragmentManager(), "push");
        ServerRule.idle();
        return dialog.getDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void pushFromTheMenuChecksItsTextsThenSends() throws Exception {
        login("1001", 0);
        LbbsPostViewActivity a = open("p1");
        PostMenuAndBuyTest.click(a, "推送到首页");
        // The menu opens the dialog asynchronously, so the loop waits for the fragment, and one
        // more idle round lets its views be filled.
        for (int i = 0; i < 300 && a.getSupportFragmentManager().findFragmentByTag("push") == null; i++) {
            ServerRule.idle();
        }
        ServerRule.idle();
        Dialog d = ((PushPostDialog) a.getSupportFragmentManager().findFragmentByTag("push")).getDialog();
        // For p1, none of the three monthly pushes are used, so 3 are left; the title defaults to
        // the post's subject.
        assertEquals("0", text(d, R.id.already_push_num_tv));
        assertEquals("3", text(d, R.id.residual_push_num_tv));
        assertEquals("周末城西骑行路线分享", text(d, R.id.push_title_et));
        ((EditText) d.findViewById(R.id.push_title_et)).setText("");
        d.findViewById(R.id.push_rl).performClick();
        assertEquals(a.getString(R.string.xn_push_not_title), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.push_title_et)).setText("骑行路线");
        ((EditText) d.findViewById(R.id.push_content_et)).setText("");
        d.findViewById(R.id.push_rl).performClick();
        assertEquals(a.getString(R.string.xn_push_not_content), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.push_content_et)).setText("周末一起骑车");
        d.findViewById(R.id.push_rl).performClick();
        String success = a.getString(R.string.xn_push_success);
        // Sending removes the fragment. The latest dialog is then a ProgressDialog whose message
        // is the success text.
        for (int i = 0; i < 300 && a.getSupportFragmentManager().findFragmentByTag("push") != null; i++) {
            ServerRule.idle();
        }
        assertEquals(success, shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(1, ApiClient.getInstance().getPushCount("selnotia_dnvlang").toBlocking().single().getMonth_count());
    }

    @Test
    public void noPushLeftIsRefusedAndNoLimitIsShownAsSuch() throws Exception {
        LbbsPostViewActivity a = open("p1");
        // With 3 used and a limit of 3, the residual shows 3 − 3 = 0 and the push is refused with
        // the no-residual toast.
        Dialog used = show(a, PushPostDialog.newInstance("p1", 3, 3, "标题", "内容"));
        assertEquals("0", text(used, R.id.residual_push_num_tv));
        used.findViewById(R.id.push_rl).performClick();
        assertEquals(a.getString(R.string.xn_push_not_residual), ShadowToast.getTextOfLatestToast());
        used.dismiss();
        // A limit of -1 shows the no-limit text instead of a number, and the push goes through
        // even with 7 already used; the loop waits until the dialog closes.
        Dialog free = show(a, PushPostDialog.newInstance("p1", 7, -1, "标题", "内容"));
        assertEquals(a.getString(R.string.xn_push_not_limit), text(free, R.id.residual_push_num_tv));
        free.findViewById(R.id.push_rl).performClick();
        for (int i = 0; i < 300 && free.isShowing(); i++) {
            ServerRule.idle();
        }
        assertEquals(1, ApiClient.getInstance().getPushCount("selnotia_dnvlang").toBlocking().single().getMonth_count());
    }
}
