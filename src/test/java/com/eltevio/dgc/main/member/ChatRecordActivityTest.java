/*
 * Tests ChatRecordActivity in two modes: opened from the members page it lists all records with
 * both users, and opened with uid and nick extras it lists one user's records. waitForRows idles
 * ServerRule until the adapter count equals the target and then asserts it; row() binds a fresh
 * view for a position, and text() reads a field only when it is visible. BatchSendActivityTest
 * reuses these helpers after setting activity.
 */
package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * ChatRecordActivity: all records or one user's, 15 a page, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Each test sets this before any helper runs, and every helper reads it.
     */
    ChatRecordActivity activity;

    void waitForRows(int rows) throws InterruptedException {
        // Waits for the count to equal rows exactly, not to reach at least rows; after 300 idle
        // rounds the assert reports the real count.
        for (int i = 0; i < 300 && activity.adapter.getCount() != rows; i++) {
            ServerRule.idle();
        }
        assertEquals(rows, activity.adapter.getCount());
    }

    View row(int position) {
        return activity.adapter.getView(position, null, activity.listView);
    }

    String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Gives null for a hidden field, so a hidden user name can be told from an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    String title() {
        // The title is the second child of the title bar.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(1)).getText().toString();
    }

    @Test
    public void allRecordsShowBothUsersFifteenAPage() throws Exception {
        activity = MemberFragmentTest.openEntry(R.id.tv_chat_records, ChatRecordActivity.class);
        waitForRows(15);
        assertEquals("私聊记录", title());
        View first = row(0);
        assertEquals("张航", text(first, R.id.tv_usr_a));
        assertEquals("李然", text(first, R.id.tv_usr_b));
        assertEquals("你好，周末的活动还去吗？", text(first, R.id.tv_content));

        // The 25 seeded records: the second page holds the last 10.
        activity.onLoadMore();
        waitForRows(25);
        assertEquals("同乐同乐！", text(row(24), R.id.tv_content));

        // onRefresh starts again from the first page, so the count falls back from 25 to 15.
        activity.onRefresh();
        // The list is laid out again before the first page comes back.
        activity.listView.layout(0, 0, 720, 1280);
        waitForRows(15);

        // A row opens the records of the user it stands for, its sender.
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1004", intent.getStringExtra("uid"));
        assertEquals("张航", intent.getStringExtra("nick"));
    }

    @Test
    public void oneUsersRecordsShowTheOtherUserUnderTheNickTitle() throws Exception {
        Intent intent = new Intent().putExtra("uid", "1004").putExtra("nick", "张航");
        activity = Robolectric.buildActivity(ChatRecordActivity.class, intent).setup().get();
        // 1004 has 4 messages with 1005 and 2 with 1012.
        waitForRows(6);
        assertEquals("张航的私聊记录", title());
        View first = row(0);
        assertEquals("李然", text(first, R.id.tv_usr_a));
        // For one user's records the second user field is hidden, so text() gives null.
        assertEquals(null, text(first, R.id.tv_usr_b));
        assertEquals("冯远", text(row(4), R.id.tv_usr_a));
    }
}
