/*
 * Drives the members tab, child 3 of main_tabs, through MemberFragment's adapter, list view and
 * loading flag. start() opens MainActivity, picks the MemberFragment out of the fragment manager
 * and waits for the first 15 rows; waitForRows waits until loading is false and the count matches.
 * openEntry() is static and opens the screens that the members page's header entries start, for
 * the other member tests. layout() measures and lays out the whole window so that a change of
 * scroll position is in place before the scroll listener is called.
 */
package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The members tab of MainActivity: group titles, paging, search, and a row opening chat records.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {
    /**
     * Serves the member pages; the cache test stops it midway.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    MainActivity activity;
    MemberFragment fragment;

    /** Starts the app and shows the members tab. */
    void start() throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        // Keeps the last MemberFragment the manager lists; if none is attached, fragment stays
        // null and waitForRows fails on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberFragment) {
                fragment = (MemberFragment) f;
            }
        }
        waitForRows(15);
    }

    /** Taps an entry of the members page's header and starts the screen it asks for, as the app does. */
    static <T extends Activity> T openEntry(int id, Class<T> type) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        // The header entry exists only once the members page has loaded, so the loop idles until
        // its view id can be found.
        for (int i = 0; i < 300 && main.findViewById(id) == null; i++) {
            ServerRule.idle();
        }
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded Intent and set up, so the caller gets it running
        // with the extras the entry put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void waitForRows(int rows) throws InterruptedException {
        // Both conditions matter: the count can already equal rows from the last load while a new
        // load is still running.
        for (int i = 0; i < 300 && (fragment.loading || fragment.adapter.getCount() != rows); i++) {
            ServerRule.idle();
        }
        assertFalse(fragment.loading);
        assertEquals(rows, fragment.adapter.getCount());
    }

    View row(int position) {
        return fragment.adapter.getView(position, null, fragment.listView);
    }

    String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Lays the screen out, as drawing it does. */
    void layout() {
        View v = activity.getWindow().getDecorView();
        // Exact specs of 720 by 1280 for the whole window.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    @Test
    public void managersComeFirstUnderTitlesAndScrollingLoadsMore() throws Exception {
        start();
        // 3 managers and the first 12 of 16 members.
        assertEquals("管理员（3人）", text(row(0), R.id.tv_item_name));
        assertEquals("林晓", text(row(0), R.id.tv_nick));
        // Only the first row of each group shows the group title; later rows hide it, so text()
        // gives null.
        assertEquals(null, text(row(2), R.id.tv_item_name));
        assertEquals("成员（16人）", text(row(3), R.id.tv_item_name));
        assertEquals("张航", text(row(3), R.id.tv_nick));
        assertEquals(null, text(row(4), R.id.tv_item_name));
        assertEquals("管理员", ((TextView) ((ViewGroup) row(0).findViewById(R.id.fl_tag)).getChildAt(0)).getText().toString());

        layout();
        // A fling and then the idle state after moving near the end stand for a finished scroll;
        // on idle the fragment loads the other 4 members, making 15 + 4 = 19 rows.
        fragment.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        fragment.listView.setSelection(fragment.listView.getCount() - 2);
        layout();
        fragment.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(19);
        assertEquals("秦川", text(row(18), R.id.tv_nick));

        // Refresh drops the second page and goes back to the first 15 rows.
        fragment.onRefresh();
        waitForRows(15);
    }

    @Test
    public void searchShowsMatchesWithoutTitlesAndClearingShowsAllAgain() throws Exception {
        start();
        fragment.onLoadMore();
        waitForRows(19);
        EditText search = (EditText) fragment.getView().findViewById(R.id.et_search);
        search.setText("林");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        assertEquals("林晓", text(row(0), R.id.tv_nick));
        // Search results carry no group titles.
        assertEquals(null, text(row(0), R.id.tv_item_name));

        // The search also matches a user id.
        search.setText("1017");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        assertEquals("杨帆", text(row(0), R.id.tv_nick));

        // The clear icon restores the full list with the 19 rows loaded before the search.
        fragment.getView().findViewById(R.id.iv_clear).performClick();
        waitForRows(19);
        assertEquals("管理员（3人）", text(row(0), R.id.tv_item_name));
        // Load-more goes on after the list's own last page, not the search's.
        fragment.onLoadMore();
        // All 16 members are already in, so another load-more leaves 19 rows.
        waitForRows(19);
    }

    @Test
    public void withoutServerTheFirstPageComesFromTheCache() throws Exception {
        start();
        // With the server stopped, the new activity's first page can only come from what the first
        // start cached.
        serverRule.server.stop();
        activity.finish();
        start();
        assertEquals("管理员（3人）", text(row(0), R.id.tv_item_name));
    }

    @Test
    public void memberRowOpensThatMembersChatRecords() throws Exception {
        start();
        // Row 3 is the first member below the three manager rows.
        row(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1004", intent.getStringExtra("uid"));
        assertEquals("张航", intent.getStringExtra("nick"));
    }
}
