/*
 * Opens ChannelMainActivity with a Channel parsed from JSON and checks its header, post lists,
 * caching, paging and the handling of an edit result, against the server that ServerRule runs. The
 * tests reach into the activity's shown and kindRow fields. The posts adapter is unwrapped from
 * HeaderViewListAdapter so that counts leave out header and foot rows. Loading is asynchronous, so
 * each step that needs data waits through waitForPosts before asserting.
 */
package com.eltevio.dgc.channel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.cache.CacheHelper;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.channel.date.DatePostsAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.xiaonei.adapter.HotPostsAdapter;
import com.eltevio.xiaonei.widget.ChannelListView;
import com.google.gson.Gson;
import com.waychel.tools.adapter.GridWrapAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The channel main page: header, kinds of posts lists, cache and paging, an edited channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelMainActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Gson parses this single-quoted, unquoted-key JSON because its fromJson reads leniently; the
     * Channel goes in the pindao_info extra, and the method waits for at least one post before
     * returning.
     */
    ChannelMainActivity open(String channelJson) throws Exception {
        Intent intent = new Intent().putExtra("pindao_info", new Gson().fromJson(channelJson, Channel.class));
        ChannelMainActivity activity = Robolectric.buildActivity(ChannelMainActivity.class, intent).setup().get();
        waitForPosts(activity, 1);
        return activity;
    }

    static ListView list(ChannelMainActivity activity) {
        return ((ChannelListView) activity.shown.getView()).getListView();
    }

    /** The adapter of the posts, without header and foot. */
    public static ListAdapter posts(ChannelMainActivity activity) {
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
    }

    public static void waitForPosts(ChannelMainActivity activity, int count) throws Exception {
        // Gives up after 300 idle passes, so a load that never arrives fails an assertion instead
        // of hanging. shown is checked for null first because posts() dereferences it.
        for (int i = 0; i < 300 && (activity.shown == null || posts(activity).getCount() < count); i++) {
            ServerRule.idle();
        }
    }

    static String postId(ChannelMainActivity activity, int position) {
        return ((PostsSimpleInfo) posts(activity).getItem(position)).getPost_id();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAChannelShowsItsHeaderAndPostsThatOpenTheirDetail() throws Exception {
        ChannelMainActivity activity = open("{id:'k101',title:'城市生活',k_status:1}");
        assertEquals("城市生活", text(activity, R.id.section_head_name));
        // The header reports 25 posts, while the first page lists 20, with p024 at the top.
        assertEquals("帖子 25 · 成员 5", text(activity, R.id.section_head_count));
        assertEquals(20, posts(activity).getCount());
        assertEquals("p024", postId(activity, 0));
        View row = posts(activity).getView(0, null, list(activity));
        // Rows on a channel's own page hide the channel name view.
        assertEquals(View.GONE, row.findViewById(R.id.tv_channel_name).getVisibility());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("selnotia.lbbs.LbbsPostViewActivity", detail.getComponent().getClassName());
        assertEquals("p024", ((PostsSimpleInfo) detail.getSerializableExtra("hotInfo")).getPost_id());
    }

    @Test
    public void eachKindLoadsItsList() throws Exception {
        ChannelMainActivity activity = open("{id:'k101',title:'城市生活',k_status:1}");
        // A channel with k_status 1 gets four kind tabs; the one with k_status 4 below gets one.
        assertEquals(4, activity.kindRow.getChildCount());
        activity.kindRow.getChildAt(1).performClick();
        waitForPosts(activity, 1);
        assertTrue(posts(activity) instanceof HotPostsAdapter);
        assertEquals("p007", postId(activity, 0));
        assertEquals("p003", postId(activity, 1));
        activity.kindRow.getChildAt(2).performClick();
        waitForPosts(activity, 1);
        assertEquals("p001", postId(activity, 0));
        assertEquals(20, posts(activity).getCount());
        // Different k_status values pick different adapters: 4 gives GridWrapAdapter with 2 items,
        // and 256 gives DatePostsAdapter.
        ChannelMainActivity fm = open("{id:'k401',title:'夜听电台',k_status:4}");
        assertEquals(1, fm.kindRow.getChildCount());
        assertTrue(posts(fm) instanceof GridWrapAdapter);
        assertEquals(2, posts(fm).getCount());
        ChannelMainActivity date = open("{id:'k25601',title:'周末约伴',k_status:256}");
        assertTrue(posts(date) instanceof DatePostsAdapter);
        assertEquals("p4", postId(date, 0));
    }

    @Test
    public void firstPageIsCachedRefreshSkipsTheCacheLaterPagesLeaveIt() throws Exception {
        ChannelMainActivity activity = open("{id:'k101',title:'城市生活',k_status:1}");
        // Java turns null into "null" when concatenating, so the key is the new_bbs_posts2 text,
        // then "null", then "k101", and it must match the key the activity writes.
        String key = activity.getString(R.string.new_bbs_posts2) + null + "k101";
        assertEquals("p024", cached(key).getPost_list().get(0).getPost_id());
        activity.shown.onLoadMore();
        // 20 posts plus the remaining 5 make 25, matching the header count, while the cache still
        // holds 20, so only the first page is written to it.
        waitForPosts(activity, 25);
        assertEquals(25, posts(activity).getCount());
        assertEquals(20, cached(key).getPost_list().size());
        // With the server stopped, every later network request fails.
        serverRule.server.stop();
        activity.shown.onRefresh();
        for (int i = 0; i < 50; i++) {
            ServerRule.idle();
        }
        // The refresh failed without reading the cache: the list still holds both pages.
        assertEquals(25, posts(activity).getCount());
        // A kind shown anew reads the cache first; the network fails after it.
        activity.kindRow.getChildAt(0).performClick();
        waitForPosts(activity, 20);
        assertEquals(20, posts(activity).getCount());
        assertEquals("p024", postId(activity, 0));
    }

    static PostsCollectionApi cached(String key) {
        return CacheHelper.loadCache(true, key, PostsCollectionApi.class).toBlocking().single();
    }

    @Test
    public void anEditedChannelComingBackUpdatesTheHeader() throws Exception {
        ChannelMainActivity activity = open("{id:'k101',title:'城市生活',k_status:1}");
        activity.findViewById(R.id.channel_main_edit).performClick();
        // The edit intent is captured from startActivityForResult, and receiveResult returns
        // RESULT_OK with the edited Channel under an extra keyed by EditChannelActivity's class
        // name.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditChannelActivity.class.getName(), edit.getComponent().getClassName());
        Channel edited = new Gson().fromJson("{id:'k101',title:'城市新生活',desc:'换了新简介',k_status:1}", Channel.class);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(EditChannelActivity.class.getName(), edited));
        // The header shows the returned name and description straight after the result, with no
        // new load.
        assertEquals("城市新生活", text(activity, R.id.section_head_name));
        assertEquals("换了新简介", text(activity, R.id.section_head_desc));
    }
}
