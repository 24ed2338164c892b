/*
 * Drives the channels tab of MainActivity under Robolectric against the server that ServerRule
 * runs for each test, and reads the page through ChannelPageFragment's adapter items and its
 * classes list. open() builds the activity, takes the fragment at pager position 1 and idles until
 * loaded() holds; every test except the last two starts from it, and ChannelSectionTest calls it
 * too. row() binds a real view holder for an item, so backgrounds, hints and click listeners can
 * be checked as the page draws them. The last two tests drive ChannelClassifyAdapter and
 * mergeChannelClasses directly with Gson-built answers and no activity.
 */
package com.eltevio.dgc.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivityTest;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.ChannelTitle;
import com.eltevio.dgc.entity.CustomChannel;
import com.eltevio.dgc.entity.CustomChannelClass;
import com.eltevio.dgc.entity.LoginItem;
import com.eltevio.dgc.entity.OfficialChannelClass;
import com.eltevio.dgc.entity.OfficialChannelClass.ListBean;
import com.eltevio.dgc.entity.OfficialChannelClassEntity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.util.account.AccountManager;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The channels tab: classes and their channels, a channel opening its posts, cache, unread counts, pins
 * and refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    /**
     * Serves the answers the page loads; a test can stop its server mid-run to force the page onto
     * its cache.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Static so that other test classes can open the channels page the same way.
     */
    static ChannelPageFragment open() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        // Position 1 of the main pager is the channels tab; the fragment is taken from the pager
        // adapter's getItem.
        ChannelPageFragment fragment = (ChannelPageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Gives the async loads up to 300 rounds of ServerRule.idle() and stops early once
        // loaded() holds; if it never does, the fragment is returned anyway, so a stuck load fails
        // at the caller's assertions.
        for (int i = 0; i < 300 && !loaded(fragment); i++) {
            ServerRule.idle();
        }
        return fragment;
    }

    /** Loaded when the row of kinds and the channels of the official and custom classes are in. */
    static boolean loaded(ChannelPageFragment fragment) {
        // Waits for the kinds row as the first item and for set channel lists on classes 0, 3 and
        // 5, the classes that later assertions read.
        return fragment.adapter.getItems().size() > 0 && fragment.adapter.getItems().get(0) instanceof OfficialChannelClassEntity
                && fragment.classes.size() > 3 && fragment.classes.get(0).getChannels() != null
                && fragment.classes.get(3).getChannels() != null && fragment.classes.get(5).getChannels() != null;
    }

    /**
     * Keeps only the ChannelTitle headers, in adapter order; channels, custom channels, the kinds
     * row and the login row are skipped.
     */
    static List<String> titles(ChannelPageFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Object item : fragment.adapter.getItems()) {
            if (item instanceof ChannelTitle) {
                titles.add(((ChannelTitle) item).getTitle());
            }
        }
        return titles;
    }

    /** The row the page draws for an item. */
    static View row(ChannelPageFragment fragment, Object item) {
        // A throwaway RecyclerView parent lets a holder be created and bound for any item, even
        // one the page has not laid out; the item must already be in the adapter, because indexOf
        // gives -1 otherwise.
        RecyclerView parent = new RecyclerView(fragment.getActivity());
        parent.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        int position = fragment.adapter.getItems().indexOf(item);
        RecyclerView.ViewHolder holder = fragment.adapter.onCreateViewHolder(parent, fragment.adapter.getItemViewType(position));
        fragment.adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void showsTheClassesWithTheirChannels() throws Exception {
        // Seeds an unread count of 100 for k204801 before the page loads; the group chat row
        // checked below shows it capped as 99+.
        AccountManager.getInstance().getPreferences().edit().putInt("unread_count_k204801", 100).apply();
        ChannelPageFragment fragment = open();
        List<Object> items = fragment.adapter.getItems();
        // The kinds row holds the four kinds the server returns.
        assertEquals(4, ((OfficialChannelClassEntity) items.get(0)).getList().size());
        assertEquals("[兴趣频道, 图片频道, 交易频道, 群聊频道, 官方精选, 户外运动, 文艺生活, 关注]", titles(fragment).toString());
        // Logged out, the follow class ends in a LoginItem instead of channels.
        assertTrue(items.get(items.size() - 1) instanceof LoginItem);
        // Class 0 carries all 17 of its channels.
        assertEquals(17, fragment.classes.get(0).getChannels().size());
        // The pinned channel comes first and shows its own background.
        Channel top = (Channel) items.get(2);
        assertEquals("美食交流", top.getTitle());
        // The background is checked by the drawable resource it was created from, through the
        // Robolectric shadow.
        assertEquals(R.drawable.list_item_top_selector, shadowOf(row(fragment, top).getBackground()).getCreatedFromResId());
        // A group chat channel shows its unread count.
        Channel group = fragment.classes.get(3).getChannels().get(0);
        TextView hint = (TextView) row(fragment, group).findViewById(R.id.message_hint_tv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("99+", hint.getText().toString());
        // Counts the custom-class channel items over the whole adapter; 7 is the total across all
        // custom classes.
        int custom = 0;
        for (Object item : items) {
            custom += item instanceof CustomChannel ? 1 : 0;
        }
        assertEquals(7, custom);
    }

    @Test
    public void aChannelOpensItsMainPageWithItsPostsFromTheServer() throws Exception {
        ChannelPageFragment fragment = open();
        Channel city = fragment.classes.get(0).getChannels().get(0);
        assertEquals("城市生活", city.getTitle());
        // Robolectric records the started Intent without launching it, so ChannelMainActivity is
        // built from that Intent to see what the click asked for.
        row(fragment, city).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ChannelMainActivity main = Robolectric.buildActivity(ChannelMainActivity.class, intent).setup().get();
        ChannelMainActivityTest.waitForPosts(main, 1);
        ListAdapter posts = ChannelMainActivityTest.posts(main);
        assertEquals("帖子 25 · 成员 5", ((TextView) main.findViewById(R.id.section_head_count)).getText().toString());
        // The first page holds 20 of the channel's 25 posts, starting at p024.
        assertEquals(20, posts.getCount());
        assertEquals("p024", ((PostsSimpleInfo) posts.getItem(0)).getPost_id());
    }

    @Test
    public void showsTheCacheOfTheLastLoadWhenTheServerIsDown() throws Exception {
        // The first open() loads from the live server and fills the cache; the second builds a new
        // MainActivity with the server stopped, so its titles and channel counts can only come
        // from that cache.
        List<String> before = titles(open());
        serverRule.server.stop();
        ChannelPageFragment fragment = open();
        assertEquals(before, titles(fragment));
        assertEquals(17, fragment.classes.get(0).getChannels().size());
        assertEquals(3, fragment.classes.get(5).getChannels().size());
    }

    @Test
    public void pinningFromTheMenuMovesTheChannelUpAndPullReloads() throws Exception {
        ChannelPageFragment fragment = open();
        Channel last = fragment.classes.get(0).getChannels().get(16);
        // A long press opens the pop list dialog, whose item 0 is the pin or unpin action for that
        // channel.
        row(fragment, last).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView menu = (ListView) dialog.findViewById(R.id.pop_list_view);
        assertEquals("置顶", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        // The newly pinned channel lands at index 3, right after the channel already pinned at 2.
        assertEquals(last, fragment.adapter.getItems().get(3));
        row(fragment, last).performLongClick();
        menu = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pop_list_view);
        assertEquals("取消置顶", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        // Items 2 to 18 are the 17 channel slots of class 0, so unpinning sends the channel back
        // to the last slot.
        assertEquals(last, fragment.adapter.getItems().get(18));
        // Logged in, a pull reloads and the follow class lists the followed channels.
        ChannelListTest.logIn(1);
        ChannelSectionTest.follow("k101", "城市生活");
        // The refresh listener is read through reflection from SwipeRefreshLayout's private
        // mListener field and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
        // Waits until the last item is a Channel, that is, until the login row has given way to
        // the followed channel.
        for (int i = 0; i < 300 && !(fragment.adapter.getItems().get(fragment.adapter.getItems().size() - 1) instanceof Channel); i++) {
            ServerRule.idle();
        }
        assertEquals("城市生活", ((Channel) fragment.adapter.getItems().get(fragment.adapter.getItems().size() - 1)).getTitle());
    }

    @Test
    public void aKindWithAnEmptyStatusShowsNoRedPoint() {
        ChannelClassifyAdapter adapter = new ChannelClassifyAdapter();
        // Gson's lenient parsing takes the unquoted keys and single quotes; the kind's kind_status
        // is empty.
        adapter.setClassifyList(Collections.singletonList(fromJson("{classify_name:'群聊频道',kind_status:''}", ChannelResponse.ClassifyListBean.class)));
        // createHolder and bindHolder are called directly with a bare FrameLayout parent, so the
        // adapter is checked without a RecyclerView.
        ChannelClassifyAdapter.ChannelViewHolder holder = adapter.createHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void mergeKeepsTheClassesInOrderAndAddsTheFollowClass() {
        // The fragment is never attached; apiUrls is set because mergeChannelClasses writes each
        // custom class's API path into it.
        ChannelPageFragment fragment = new ChannelPageFragment();
        fragment.apiUrls = new ArrayMap<>();
        String official = "{ret:true,list:[{name:'兴趣频道',k_status:'1',kind_cnt:17}]}";
        CustomChannelClass custom = fromJson("{ret:true,list:[{class_id:'c1',class_name:'户外运动',img_id:'i',kind_cnt:3}]}",
                CustomChannelClass.class);
        SectionNewsApi selected = fromJson("{ret:true,list:[{id:'k101',title:'城市生活'}]}", SectionNewsApi.class);
        // A failed official answer drops every class.
        assertTrue(fragment.mergeChannelClasses(fromJson("{ret:false,list:[]}", OfficialChannelClass.class),
                custom, selected, 2).isEmpty());
        // Logged out: type 2 adds the follow class as a login row (type 5), type 0 adds none.
        List<ListBean> merged = fragment.mergeChannelClasses(fromJson(official, OfficialChannelClass.class), custom, selected, 2);
        // 官方精选 is inserted right after the one official class.
        assertEquals("官方精选", merged.get(1).getName());
        assertEquals(4, merged.get(1).getType());
        // The custom class follows with type 1 and carries its class_id c1 in k_status.
        assertEquals(1, merged.get(2).getType());
        assertEquals("c1", merged.get(2).getK_status());
        assertEquals(5, merged.get(3).getType());
        // The path for a custom class is the fixed prefix followed by its class_id, here c1.
        assertEquals("selnotia_dnvlang/pindao/pindao_apic1", fragment.apiUrls.get("c1"));
        // With a failed custom answer and type 0 while logged out, a single class is left.
        assertEquals(1, fragment.mergeChannelClasses(fromJson(official, OfficialChannelClass.class),
                fromJson("{ret:false}", CustomChannelClass.class), new SectionNewsApi(), 0).size());
        // Logged in: the follow class (type 2) holds the followed channels.
        ChannelListTest.logIn(1);
        ChannelSectionTest.follow("k102", "读书交流");
        merged = fragment.mergeChannelClasses(fromJson(official, OfficialChannelClass.class), custom, selected, 0);
        // Once logged in, the follow class at index 3 is type 2 although type 0 was passed, and it
        // holds the channel just followed, k102, not the k101 of the selected answer.
        assertEquals(2, merged.get(3).getType());
        assertEquals("读书交流", merged.get(3).getChannels().get(0).getTitle());
    }
}
