/*
 * Tests the channel list of one kind, an OfficialChannelListActivity holding a ChannelListFragment
 * in its container, against the server that ServerRule provides. open builds the activity from
 * name, kind and selectType extras and waits until the fragment's channels list is non-empty.
 * logIn writes account values straight into AccountManager's preferences instead of signing in,
 * and nextStarted polls the shadow for a started intent. channel builds Channel objects from JSON
 * for direct onChannelClick calls, and star calls the API client synchronously to read a channel's
 * star state on the server.
 */
package com.eltevio.dgc.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PicCirclePostActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.fm.PostFmActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.mvp.ChannelMvpManager;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The channel list of one kind: paging, cache, select mode, the star and posting into a channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Marks a user as signed in by writing a uid, an empty user_info object and the given
     * user_type. apply updates the in-memory preferences at once, so reads made straight
     * afterwards see these values.
     */
    static void logIn(int userType) {
        AccountManager.getInstance().getPreferences().edit().putString("uid", "1001")
                .putString("user_info", "{}").putInt("user_type", userType).apply();
    }

    /**
     * kind selects which channels are listed, and selectType 1 puts the list into select mode. The
     * loop stops as soon as any channel is present, whether it came from the server or from the
     * cache.
     */
    static ChannelListFragment open(String kind, int selectType) throws InterruptedException {
        Intent intent = new Intent().putExtra("name", "兴趣频道").putExtra("kind", kind).putExtra("selectType", selectType);
        OfficialChannelListActivity activity = Robolectric.buildActivity(OfficialChannelListActivity.class, intent).setup().get();
        ChannelListFragment fragment = (ChannelListFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.container);
        for (int i = 0; i < 300 && fragment.channels.isEmpty(); i++) {
            ServerRule.idle();
        }
        return fragment;
    }

    static OCTitleLayout titleLayout(ChannelListFragment fragment) {
        return (OCTitleLayout) fragment.getView().findViewById(R.id.title);
    }

    static String title(ChannelListFragment fragment) {
        // The title text is the title layout's second child, at index 1.
        return ((TextView) titleLayout(fragment).getChildAt(1)).getText().toString();
    }

    /**
     * Idles before each check, so a click that waits on a server reply has time to start its
     * screen. Returns null after 300 empty polls, which the tests use to prove that nothing
     * opened.
     */
    static Intent nextStarted(ChannelListFragment fragment) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            ServerRule.idle();
            next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        }
        return next;
    }

    static Channel channel(String id, int kStatus) {
        // Gson's fromJson parses leniently and accepts the unquoted names and single-quoted
        // strings built here; id and kind_id get the same value, and k_status decides the screen a
        // click opens.
        return new Gson().fromJson("{id:'" + id + "',kind_id:'" + id + "',k_status:" + kStatus + "}", Channel.class);
    }

    static String star(String id) {
        // Blocks for the single reply and returns only its message. The messages expected below
        // show that the call flips the state on the server: a channel that is not starred answers
        // with the followed message, and a starred one with the unfollowed message.
        return ApiClient.getInstance().starChannel("selnotia_dnvlang/", "selnotia_dnvlang", id).toBlocking().single().getMsg();
    }

    @Test
    public void listsTheKindFifteenAPageWithRefreshAndMore() throws Exception {
        ChannelListFragment fragment = open("1", 0);
        assertEquals("兴趣频道", title(fragment));
        // The adapter counts two rows beyond the channels, so 15 channels make 17 adapter items.
        assertEquals(15, fragment.listView.getAdapter().getCount() - 2);
        // The second page holds the remaining 2 channels, making 17. A refresh then replaces the
        // list with the first page instead of appending to it.
        fragment.onLoadMore();
        for (int i = 0; i < 300 && fragment.channels.size() == 15; i++) {
            ServerRule.idle();
        }
        assertEquals(17, fragment.channels.size());
        fragment.onRefresh();
        for (int i = 0; i < 300 && fragment.channels.size() != 15; i++) {
            ServerRule.idle();
        }
        assertEquals(15, fragment.channels.size());
        assertEquals("城市生活", fragment.channels.get(0).getTitle());
    }

    @Test
    public void firstPageComesFromTheCacheWhenTheServerFails() throws Exception {
        // The first open loads page one from the server and fills the cache; with the server
        // stopped, the second open must show the same 15 channels.
        open("1", 0).getActivity().finish();
        serverRule.server.stop();
        ChannelListFragment fragment = open("1", 0);
        assertEquals(15, fragment.channels.size());
        assertEquals("城市生活", fragment.channels.get(0).getTitle());
    }

    @Test
    public void aRecreatedScreenKeepsOneChannelList() {
        Intent intent = new Intent().putExtra("name", "兴趣频道").putExtra("kind", "1");
        // recreate destroys and rebuilds the activity, and the container must still hold a single
        // child rather than a restored fragment plus a new one.
        Activity activity = Robolectric.buildActivity(OfficialChannelListActivity.class, intent).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void selectModeTitlesThePageAndLeavesOutStarAndCreateButton() throws Exception {
        // A user of type 0 gets the create button on the normal list.
        logIn(0);
        ChannelListFragment normal = open("1", 0);
        assertEquals("创建频道", titleLayout(normal).getRightBtn().getText().toString());
        // Select mode replaces the title and empties the right button, and its rows hide the star.
        ChannelListFragment select = open("1", 1);
        assertEquals("选择频道", title(select));
        assertEquals("", titleLayout(select).getRightBtn().getText().toString());
        View row = select.adapter.getView(0, null, select.listView);
        assertEquals(View.GONE, row.findViewById(R.id.star_btn).getVisibility());
        // A user of type 1 sees no create button, even outside select mode.
        logIn(1);
        ChannelListFragment member = open("1", 0);
        assertEquals("", titleLayout(member).getRightBtn().getText().toString());
    }

    @Test
    public void theStarNeedsLoginThenFlipsTheLocalFollow() throws Exception {
        ChannelListFragment fragment = open("1", 0);
        View row = fragment.adapter.getView(0, null, fragment.listView);
        // Logged out, the star opens LoginActivity.
        row.findViewById(R.id.star_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(fragment).getComponent().getClassName());
        logIn(1);
        // The same row view is tapped again after logIn. The tap flips is_stared and puts the
        // channel into ChannelMvpManager's local list with no idling in between.
        row.findViewById(R.id.star_btn).performClick();
        assertTrue(fragment.channels.get(0).getIs_stared());
        assertEquals(fragment.channels.get(0), ChannelMvpManager.INSTANCE.getLocalChannels().get(0));
        // The row is built again because the old view was bound before the change.
        row = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.star_btn)).getText().toString());
        row.findViewById(R.id.star_btn).performClick();
        assertFalse(fragment.channels.get(0).getIs_stared());
        assertTrue(ChannelMvpManager.INSTANCE.getLocalChannels().isEmpty());
        // Each tap reaches the server: k101 was starred and unstarred there, k102 is starred.
        fragment.adapter.getView(1, null, fragment.listView).findViewById(R.id.star_btn).performClick();
        // A fixed 50 idles rather than a condition, since nothing on screen shows when the server
        // calls complete.
        for (int i = 0; i < 50; i++) {
            ServerRule.idle();
        }
        assertEquals("已关注", star("k101"));
        assertEquals("已取消关注", star("k102"));
    }

    @Test
    public void aChannelOpensThePostingScreenOfItsKindWhenAllowed() throws Exception {
        logIn(1);
        ChannelListFragment fragment = open("1", 0);
        // k12801 (128) and k801 (8) hold no create_post right: they open without the check.
        Object[][] cases = {
                {"k12801", 128, ChannelMainActivity.class}, {"k801", 8, PostedNewActivity.class},
                {"k101", 1, PostedNewActivity.class}, {"k201", 2, PicCirclePostActivity.class},
                {"k401", 4, PostFmActivity.class}, {"k3201", 32, TradePostActivity.class},
                {"k25601", 256, PostDateActivity.class}, {"k51201", 512, PostGoodsActivity.class},
                {"k102401", 1024, PostFileActivity.class}};
        // Each case holds an id, a k_status and the expected screen. Every started intent must
        // carry the channel itself as pindao_info and the page value section_main.
        for (Object[] c : cases) {
            Channel channel = channel((String) c[0], (Integer) c[1]);
            fragment.onChannelClick(channel);
            Intent intent = nextStarted(fragment);
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            assertEquals(channel, intent.getParcelableExtra("pindao_info"));
            assertEquals("section_main", intent.getStringExtra("page"));
        }
        // Clicked again to check the extras only the channel main screen gets, from and kind_id.
        fragment.onChannelClick(channel("k12801", 128));
        Intent main = nextStarted(fragment);
        assertEquals("_section_fragment", main.getStringExtra("from"));
        assertEquals("k12801", main.getStringExtra("kind_id"));
        // The posting screen for status 512 also receives a rate of 3.
        fragment.onChannelClick(channel("k51201", 512));
        assertEquals(3, nextStarted(fragment).getIntExtra("rate", 0));
        // Refused: the server's message is shown and nothing opens.
        for (Channel refused : new Channel[]{channel("k51202", 512), channel("k202", 2)}) {
            // Reset for each channel so the toast checked belongs to this refusal; nextStarted
            // must return null after all its polls.
            ShadowToast.reset();
            fragment.onChannelClick(refused);
            assertNull(nextStarted(fragment));
            assertEquals("您没有在该频道发帖的权限", ShadowToast.getTextOfLatestToast());
        }
    }
}
