/*
 * Opens the batch-send screen from the members page's header entry and checks a send through the
 * server's stored chat records. storedRecords() reads them through ApiClient, so the counts before
 * and after a send show how many records it added. The records are then read back on screen
 * through ChatRecordActivityTest's helpers.
 */
package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * BatchSendActivity: an empty message is refused; a message goes out once to every other member.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSendActivityTest {
    /**
     * Holds the seeded chat records that the send adds to.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    static int storedRecords() {
        // Blocks on the Rx answer with toBlocking().single(); a page of 1000 from offset 0 is far
        // above the 25 seeded plus 18 sent, so the size is the total.
        return ApiClient.getInstance().getAppUserChatList(0, 1000).toBlocking().single().getList().size();
    }

    @Test
    public void emptyMessageIsRefusedAndAMessageIsSentOnce() throws Exception {
        // commit() writes the uid and an empty user_info JSON synchronously, so the account is in
        // place before the screen opens.
        AccountManager.getInstance().getPreferences().edit().putString("uid", "1001").putString("user_info", "{}").commit();
        BatchSendActivity activity = MemberFragmentTest.openEntry(R.id.tv_batch_send, BatchSendActivity.class);

        activity.findViewById(R.id.tv_send).performClick();
        assertEquals("私信不能为空", ShadowToast.getTextOfLatestToast());
        // The refused send stores nothing: still the 25 seeded records.
        assertEquals(25, storedRecords());

        EditText edit = (EditText) activity.findViewById(R.id.et_msg);
        edit.setText("周六上午九点东门集合");
        activity.findViewById(R.id.tv_send).performClick();
        // The field is cleared when the send finishes, so its length ending at zero is the wait
        // condition, with up to 300 idle rounds.
        for (int i = 0; i < 300 && edit.length() > 0; i++) {
            ServerRule.idle();
        }
        assertEquals("已发送给18位成员", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
        // Stored once for each of the 18 other members, newest first in 私聊记录.
        assertEquals(25 + 18, storedRecords());
        // The record helpers are reused by creating the test class directly and setting its
        // activity field; its own rule does not run here.
        ChatRecordActivityTest records = new ChatRecordActivityTest();
        records.activity = MemberFragmentTest.openEntry(R.id.tv_chat_records, ChatRecordActivity.class);
        records.waitForRows(15);
        assertEquals("林晓", records.text(records.row(0), R.id.tv_usr_a));
        assertEquals("周六上午九点东门集合", records.text(records.row(0), R.id.tv_content));
    }
}
