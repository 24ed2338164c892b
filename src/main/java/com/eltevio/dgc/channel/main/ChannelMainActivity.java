/*
 * Opens a channel from the Channel carried in the intent, shows its title, and asks the server for
 * the channel's section info. When the answer arrives, showKinds builds one tab per kind for the
 * channel's k_status. selectKind then swaps the chosen kind's list fragment into the container and
 * colors the chosen tab. The fragment on show is kept, so the edit button can start the editing
 * screen from it and the result comes back to that fragment. sectionApi, kinds and shown stay null
 * until the first answer arrives.
 */
package com.eltevio.dgc.channel.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.DatePostsFragment;
import com.eltevio.dgc.channel.fm.FmPostsFragment;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.xiaonei.fragment.ChannelPostsFragment;
import com.eltevio.xiaonei.fragment.HotPostsFragment;
import com.eltevio.xiaonei.fragment.LatestPostsFragment;
import com.eltevio.xiaonei.widget.ImagePostsFragment;

import selnotia.dnvlang.R;

/**
 * A channel's main page: loads its section info, then shows its kinds of posts lists, one at a time.
 */
public class ChannelMainActivity extends BaseFragmentActivity {
    /** The kinds of a radio channel (k_status 4). */
    static final int[] FM_KINDS = {R.string.channel_kind_fm};
    /** The kinds of an appointment channel (k_status 256). */
    static final int[] DATE_KINDS = {R.string.channel_kind_date};
    /** The kinds of any other channel. */
    static final int[] COMMON_KINDS = {R.string.channel_kind_latest, R.string.channel_kind_hot,
            R.string.channel_kind_image, R.string.channel_kind_hot_image};

    /**
     * Read from the intent in initViews and used by every later step, so the intent must carry it
     * under pindao_info.
     */
    Channel channel;
    /**
     * Null until the section info arrives; after that it is handed to every list fragment made.
     */
    SectionMainApi sectionApi;
    ViewGroup kindRow;
    /**
     * One of the three static arrays, chosen by the channel's k_status; tab i shows the list for
     * kinds[i].
     */
    int[] kinds;
    /**
     * Null until the first kind is chosen, which makes editChannel do nothing before then.
     */
    ChannelPostsFragment shown;

    /** Opens the main page of the channel. */
    public static void open(Context context, Channel channel) {
        Intent intent = new Intent(context, ChannelMainActivity.class);
        intent.putExtra("pindao_info", channel);
        intent.putExtra("kind_id", channel.getKind_id());
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_channel_main);
    }

    @Override
    protected void initViews() {
        kindRow = (ViewGroup) findViewById(R.id.channel_kind_row);
        // getParcelableExtra requires Channel to be Parcelable; the title is set from it at once.
        channel = getIntent().getParcelableExtra("pindao_info");
        ((TextView) findViewById(R.id.channel_main_title)).setText(channel.getTitle());
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.channel_main_edit).setOnClickListener(new ChannelEditListener(this));
    }

    @Override
    protected void loadData() {
        // Sends the signed-in account's uid, with the last two arguments empty. bindToLifecycle
        // ties the request to the screen's lifecycle, so no answer is delivered after the screen
        // ends.
        ApiClient.getInstance().getBbsInfo(channel.getId(), AccountManager.getInstance().getUid(), "", "")
                .compose(this.<SectionMainApi>bindToLifecycle())
                .compose(SchedulerUtil.<SectionMainApi>applySchedulers())
                .subscribe(new SectionInfoSubscriber(this));
    }

    /** Shows a tab per kind the channel has, and the first kind's list. */
    void showKinds(SectionMainApi sectionApi) {
        this.sectionApi = sectionApi;
        // Only 4 and 256 get their own single tab; any other value, 512 included, gets the four
        // common tabs.
        kinds = channel.getK_status() == 4 ? FM_KINDS : channel.getK_status() == 256 ? DATE_KINDS : COMMON_KINDS;
        // Clears the old tabs, so a repeated answer does not add a second row of them.
        kindRow.removeAllViews();
        for (int i = 0; i < kinds.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(kinds[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new KindClickListener(this, i));
            // Zero width with weight 1 splits the row evenly among the tabs.
            kindRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Every answer resets the screen to the first kind, replacing whichever list was shown.
        selectKind(0);
    }

    /** Shows the list of a kind in place of the one shown. */
    void selectKind(int index) {
        // kinds holds string ids, so the tab is matched by its label resource; the latest tab and
        // any unmatched id fall through to LatestPostsFragment. Example: in a common channel,
        // index 3 is channel_kind_hot_image, which gives an ImagePostsFragment set to
        // hot_img_bbs_posts.
        int kind = kinds[index];
        if (kind == R.string.channel_kind_fm) {
            shown = new FmPostsFragment();
        } else if (kind == R.string.channel_kind_date) {
            shown = new DatePostsFragment();
        } else if (kind == R.string.channel_kind_hot) {
            shown = new HotPostsFragment();
            // The hot lists reuse the plain fragment classes with a kind string set on them; the
            // plain image and latest tabs set none.
            shown.setKind(R.string.hot_bbs_posts2);
        } else if (kind == R.string.channel_kind_image) {
            shown = new ImagePostsFragment();
        } else if (kind == R.string.channel_kind_hot_image) {
            shown = new ImagePostsFragment();
            shown.setKind(R.string.hot_img_bbs_posts);
        } else {
            shown = new LatestPostsFragment();
        }
        // Set before the commit, since commitNow attaches the fragment at once.
        shown.setChannelInfo(channel, sectionApi);
        // commitNow runs the replace synchronously, so the new list is in place before the tabs
        // are recolored; each tap makes a fresh fragment, even for the tab already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.channel_posts_container, shown).commitNow();
        // The chosen tab takes the app's theme color and every other tab dark gray.
        for (int i = 0; i < kindRow.getChildCount(); i++) {
            ((TextView) kindRow.getChildAt(i)).setTextColor(i == index ? MainApplication.themeColor : Color.DKGRAY);
        }
    }

    /** Opens the channel's editing; the edited channel comes back to the list shown (request 1). */
    void editChannel() {
        if (shown != null) {
            // Started from the fragment rather than the activity, so the result of request 1 goes
            // to that fragment's onActivityResult.
            shown.startActivityForResult(new Intent(this, EditChannelActivity.class).putExtra("pindao_info", channel), 1);
        }
    }
}

/**
 * Shows the kinds of the channel once its section info is in; a failure is told.
 */
class SectionInfoSubscriber extends ApiSubscriber<SectionMainApi> {
    final ChannelMainActivity owner;

    SectionInfoSubscriber(ChannelMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(SectionMainApi sectionApi) {
        owner.showKinds(sectionApi);
    }

    /**
     * Nothing is left to do after the single answer; onNext has already built the tabs.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        // A failed load leaves the tab row empty and only shows the error text.
        owner.showToast(e.getMessage());
    }
}

/**
 * Shows the list of a kind.
 */
class KindClickListener implements View.OnClickListener {
    final ChannelMainActivity owner;
    final int index;

    KindClickListener(ChannelMainActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Each tab carries the index fixed when showKinds built it.
        owner.selectKind(index);
    }
}

/**
 * Opens the channel's editing.
 */
class ChannelEditListener implements View.OnClickListener {
    final ChannelMainActivity owner;

    ChannelEditListener(ChannelMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.editChannel();
    }
}
