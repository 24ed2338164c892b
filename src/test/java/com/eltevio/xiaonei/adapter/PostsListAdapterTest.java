/*
 * Checks how PostsListAdapter and HotPostsAdapter draw a post row: which of the three picture
 * slots show, when the picture area disappears, and when the summary beside the pictures is kept.
 * post builds one post's JSON from a summary and a picture list, and row draws it as the adapter's
 * only item. slots encodes the three slots' visibility as a string such as "VVI".
 */
package com.eltevio.xiaonei.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import selnotia.dnvlang.R;

/**
 * The rules of a posts row: picture slots, summary beside pictures, empty summary.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsListAdapterTest {
    static View row(PostsListAdapter adapter, String json) {
        // Replacing the data with one post each time lets a single adapter draw several rows in
        // turn; no view is reused.
        adapter.setData(Collections.singletonList(new Gson().fromJson(json, PostsSimpleInfo.class)));
        return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    static String post(String simple, String images) {
        // simple is pasted unescaped inside single quotes, so a summary containing a quote would
        // break the JSON. images must already be quoted ids separated by commas.
        return "{post_id:'p1',subject:'题',simple:'" + simple + "',create_time:1765000000,img_list:[" + images + "]}";
    }

    /** The picture slots' visibility: V visible, I invisible. */
    static String slots(View row) {
        String out = "";
        for (int id : new int[]{R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3}) {
            // Anything that is not VISIBLE, GONE included, counts as I.
            out += row.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "I";
        }
        return out;
    }

    @Test
    public void unusedPictureSlotsKeepTheirPlaceAndNoPicturesHideTheArea() {
        PostsListAdapter adapter = new PostsListAdapter(RuntimeEnvironment.getApplication());
        View one = row(adapter, post("x", "'a'"));
        assertEquals(View.VISIBLE, one.findViewById(R.id.home_item_pic_content_rl).getVisibility());
        // Unused slots are INVISIBLE rather than GONE, so the filled slots keep their place.
        assertEquals("VII", slots(one));
        assertEquals("VVI", slots(row(adapter, post("x", "'a','b'"))));
        // Five pictures still fill only the three slots.
        assertEquals("VVV", slots(row(adapter, post("x", "'a','b','c','d','e'"))));
        // An empty picture list hides the whole picture area.
        assertEquals(View.GONE, row(adapter, post("x", "")).findViewById(R.id.home_item_pic_content_rl).getVisibility());
    }

    @Test
    public void onlyHotPostsKeepTheSummaryBesidePictures() {
        String withPicture = post("<p>摘要</p>", "'a'");
        // The plain posts list drops the summary when a picture is shown. The hot list keeps it
        // with the HTML tags removed, and the plain list also shows it when there are no pictures.
        assertEquals(View.GONE, row(new PostsListAdapter(RuntimeEnvironment.getApplication()), withPicture)
                .findViewById(R.id.hot_item_content_tv).getVisibility());
        View hot = row(new HotPostsAdapter(RuntimeEnvironment.getApplication()), withPicture);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.hot_item_content_tv).getVisibility());
        assertEquals("摘要", ((TextView) hot.findViewById(R.id.hot_item_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, row(new PostsListAdapter(RuntimeEnvironment.getApplication()), post("<p>摘要</p>", ""))
                .findViewById(R.id.hot_item_content_tv).getVisibility());
    }

    @Test
    public void aSummaryThatConvertsToNothingIsHidden() {
        // A summary that is only whitespace once its tags are removed hides the view.
        assertEquals(View.GONE, row(new HotPostsAdapter(RuntimeEnvironment.getApplication()), post("<p> </p>", "'a'"))
                .findViewById(R.id.hot_item_content_tv).getVisibility());
    }
}
