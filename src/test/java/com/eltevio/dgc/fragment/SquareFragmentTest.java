/*
 * Exercises the square page, the first page of MainActivity's pager, under Robolectric against the
 * server that ServerRule provides. start builds the activity and takes the SquareFragment from the
 * pager adapter at position 0. list finds one of its child pages by exact class and waits for that
 * page's ListView to fill, and postId reads a row's post id from the adapter. The tests drive
 * tabs, list footers and row clicks, then build the started activities, a post's detail and the
 * posts search, from the recorded intents and check what the server fills in.
 */
package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.PostsSearchActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.fragment.hot.LatestReplyFragment;
import com.eltevio.dgc.fragment.hot.PictureTopicFragment;
import com.eltevio.dgc.fragment.hot.SquarePostsFragment;
import com.eltevio.xiaonei.fragment.HotTopicFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.dnvlang.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerRule;

/**
 * The square page of MainActivity: its tabs, its three lists, a post's detail and the posts search.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    MainActivity activity;
    SquareFragment square;

    void start() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // instantiateItem at position 0 gives the square page object from the pager's own adapter;
        // a single idle follows before any test looks at its children.
        square = (SquareFragment) ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter()
                .instantiateItem((ViewGroup) activity.findViewById(R.id.main_pager), 0);
        ServerRule.idle();
    }

    ListView list(Class<?> page) throws Exception {
        // Matches by exact class, so a subclass of page does not count; the cast requires each
        // page passed in to extend SquarePostsFragment.
        for (Fragment f : square.getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                ListView listView = ((SquarePostsFragment) f).getListView();
                // More than one item is awaited because the adapter also counts a footer row, so a
                // count of one still means no posts.
                for (int i = 0; i < 300 && listView.getAdapter().getCount() <= 1; i++) {
                    ServerRule.idle();
                }
                return listView;
            }
        }
        // Reached when no child fragment has that class.
        throw new AssertionError(page + " not shown");
    }

    static String postId(ListView list, int position) {
        return ((PostsSimpleInfo) list.getAdapter().getItem(position)).getPost_id();
    }

    @Test
    public void tabsSwitchThePagesAndTheirColourFollows() throws Exception {
        start();
        ViewPager pager = (ViewPager) square.getView().findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) square.getView().findViewById(R.id.sq_top_tab_layout);
        // Clicking the third tab switches the pager and recolours the tabs: the chosen tab takes
        // MainApplication.themeColor and the first tab loses it.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(MainApplication.themeColor, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertTrue(MainApplication.themeColor != ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // Moving the pager directly must recolour the tabs too, so the colour follows the page
        // whichever way it changed.
        pager.setCurrentItem(1);
        assertEquals(MainApplication.themeColor, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertTrue(MainApplication.themeColor != ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void eachPageListsItsPostsAndLoadsMore() throws Exception {
        start();
        ListView latest = list(LatestReplyFragment.class);
        // Ten posts plus the footer row.
        assertEquals(10 + 1, latest.getAdapter().getCount());
        assertEquals("p032", postId(latest, 0));
        ListView hot = list(HotTopicFragment.class);
        assertEquals("p1", postId(hot, 0));
        assertEquals("p007", postId(hot, 1));
        ListView pictures = list(PictureTopicFragment.class);
        assertEquals("p001", postId(pictures, 0));
        // Item 9 of the picture page must carry at least one image.
        assertTrue(((PostsSimpleInfo) pictures.getAdapter().getItem(9)).getImg_list().size() > 0);
        // The foot of the list loads the next page after the first.
        latest.getAdapter().getView(10, null, latest).performClick();
        for (int i = 0; i < 300 && latest.getAdapter().getCount() < 21; i++) {
            ServerRule.idle();
        }
        assertEquals(20 + 1, latest.getAdapter().getCount());
    }

    @Test
    public void aPostOpensItsDetailWhichTheServerFillsWithTheSamePostAndItsReplies() throws Exception {
        start();
        ListView hot = list(HotTopicFragment.class);
        PostsSimpleInfo post = (PostsSimpleInfo) hot.getAdapter().getItem(0);
        // Clicking the built row view starts the detail screen; the intent is popped from the
        // shadow and its class is compared as a name string.
        hot.getAdapter().getView(0, null, hot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("selnotia.lbbs.LbbsPostViewActivity", intent.getComponent().getClassName());
        assertEquals("hotInfo_page", intent.getStringExtra("page"));
        // The detail activity is built from that same intent, so everything it loads is driven by
        // that intent's extras.
        LbbsPostViewActivity detail = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
        TextView subject = (TextView) detail.findViewById(R.id.subject);
        // Waits until the subject has text and replyList is non-null, then checks that the subject
        // matches the row it came from and that ten replies loaded.
        for (int i = 0; i < 300 && (subject.length() == 0 || detail.replyList == null); i++) {
            ServerRule.idle();
        }
        assertEquals(post.getSubject(), subject.getText().toString());
        assertEquals(10, detail.replyList.size());
        assertEquals("张航", detail.replyList.get(0).userName);
    }

    @Test
    public void searchFromTheSquareShowsMatchesWithTheKeyMarked() throws Exception {
        start();
        ViewGroup tabs = (ViewGroup) square.getView().findViewById(R.id.sq_top_tab_layout);
        // The fourth child of the tab layout starts the search screen instead of switching pages.
        tabs.getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PostsSearchActivity search = Robolectric.buildActivity(PostsSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.posts_search_et)).setText("咖啡");
        // The button sends the typed key, and the results fill the ListView asynchronously.
        search.findViewById(R.id.posts_search_btn).performClick();
        ListView results = (ListView) search.findViewById(R.id.posts_search_lv);
        for (int i = 0; i < 300 && results.getAdapter().getCount() == 0; i++) {
            ServerRule.idle();
        }
        // Three matches for the first key. In a search row the time and picture areas are hidden
        // and the kind name is shown.
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("p005", postId(results, 0));
        View row = results.getAdapter().getView(0, null, results);
        assertEquals(View.GONE, row.findViewById(R.id.hot_item_time_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.home_item_pic_content_rl).getVisibility());
        assertEquals("城市生活", ((TextView) row.findViewById(R.id.hot_item_kind_name)).getText().toString());
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.hot_item_title_tv)).getText();
        // Exactly one colour span must mark the key, and it starts at index 2 of the first match's
        // title.
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(2, title.getSpanStart(marks[0]));
        // A paid post's row shows only its free part.
        ((EditText) search.findViewById(R.id.posts_search_et)).setText("装备");
        // The second search reuses the same list. The loop waits for a count of exactly 1, so the
        // three earlier results cannot end it.
        search.findViewById(R.id.posts_search_btn).performClick();
        for (int i = 0; i < 300 && results.getAdapter().getCount() != 1; i++) {
            ServerRule.idle();
        }
        row = results.getAdapter().getView(0, null, results);
        assertEquals("完整清单", ((TextView) row.findViewById(R.id.hot_item_content_tv)).getText().toString());
    }
}
