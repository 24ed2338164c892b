/*
 * Checks the sections tab, pager position 2 of MainActivity, which lists the followed channels
 * when logged in and a login prompt otherwise. follow() writes a starred channel straight into the
 * ChannelMvpManager singleton; the fragment rereads on PindaoListEvent posts over the default
 * EventBus, and the second test watches both tabs update after MeFragmentTest.signIn. Row counts
 * subtract 2 from the list adapter's count, because the channel rows start at position 2.
 */
package com.eltevio.dgc.main.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.fragment.MeFragmentTest;
import com.eltevio.dgc.mvp.ChannelMvpManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The sections tab of MainActivity: the followed channels, or the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSectionTest {
    /**
     * Serves the answers both tabs load.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Builds the channel with lenient Gson, with id and kind_id both set to the given id and
     * k_status 1, marks it starred and stores it through ChannelMvpManager.INSTANCE;
     * ChannelPageTest uses it too.
     */
    static void follow(String id, String title) {
        Channel channel = new Gson().fromJson("{id:'" + id + "',kind_id:'" + id + "',title:'" + title + "',k_status:1}", Channel.class);
        channel.setIs_stared(true);
        ChannelMvpManager.INSTANCE.updateChannel(channel, true);
    }

    @Test
    public void showsTheFollowedChannelsOrTheLoginPrompt() {
        // Followed while logged out, so the sections list stays empty until a login and a reload.
        follow("k101", "城市生活");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        ChannelSectionFragment fragment = (ChannelSectionFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        View view = fragment.getView();
        // Logged out: an empty list and the login prompt.
        assertEquals(0, fragment.getListView().getAdapter().getCount() - 2);
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_view_ll).getVisibility());
        assertEquals("登录后可查看您关注的频道", ((TextView) view.findViewById(R.id.empty_hint_tv)).getText().toString());
        assertEquals("登录", ((TextView) view.findViewById(R.id.login_btn)).getText().toString());
        view.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logged in: the followed channels, reloaded on the refresh event.
        ChannelListTest.logIn(1);
        // The count is checked right after the post with no idle loop, so the reload has to finish
        // inside the post call.
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        assertEquals(1, fragment.getListView().getAdapter().getCount() - 2);
        follow("k102", "读书交流");
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        assertEquals(2, fragment.getListView().getAdapter().getCount() - 2);
        // Position 2, the first channel row, holds k102 here.
        View row = fragment.getListView().getAdapter().getView(2, null, fragment.getListView());
        assertEquals("读书交流", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
        // The empty-view texts switch to the logged-in wording; only their text is read, not
        // whether they are visible.
        assertEquals("您还没有关注任何频道", ((TextView) view.findViewById(R.id.empty_hint_tv)).getText().toString());
        assertEquals("去关注频道", ((TextView) view.findViewById(R.id.login_btn)).getText().toString());
        // A tapped row opens that channel's main page.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("读书交流", ((Channel) intent.getParcelableExtra("pindao_info")).getTitle());
        assertEquals("k102", intent.getStringExtra("kind_id"));
        // Unstarring a followed channel drops it from the sections.
        row.findViewById(R.id.star_btn).performClick();
        assertEquals(1, fragment.getListView().getAdapter().getCount() - 2);
        controller.destroy();
    }

    @Test
    public void signingInShowsTheFollowedChannelsOnBothPages() throws Exception {
        follow("k101", "城市生活");
        // open() waits for the channels page; the sections fragment then comes from the same pager
        // at position 2.
        ChannelPageFragment page = ChannelPageTest.open();
        ViewPager pager = (ViewPager) page.getActivity().findViewById(R.id.main_pager);
        ChannelSectionFragment fragment = (ChannelSectionFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // Signing in has to update both pages with no refresh event posted here; the loop waits
        // for the channels page's last item to be a Channel.
        MeFragmentTest.signIn("zhanghang", "zh2026");
        List<Object> items = page.adapter.getItems();
        for (int i = 0; i < 300 && !(items.get(items.size() - 1) instanceof Channel); i++) {
            ServerRule.idle();
            items = page.adapter.getItems();
        }
        assertEquals("城市生活", ((Channel) items.get(items.size() - 1)).getTitle());
        assertEquals(1, fragment.getListView().getAdapter().getCount() - 2);
    }
}
