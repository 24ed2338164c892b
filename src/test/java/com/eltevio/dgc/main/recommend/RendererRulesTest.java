/*
 * Checks how ChannelListAdapter picks a renderer for each k_status and what those renderers draw:
 * image widths, counts, durations, file summaries, prices and covers. Each row comes from a
 * lenient JSON post drawn by a fresh adapter that holds only that post. text reads a view's label,
 * or "-" when the view is not visible, so "-" in an assertion means hidden. The cover test calls
 * ServerRule.idle repeatedly until an image arrives.
 */
package com.eltevio.dgc.main.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.channel.main.ChannelListAdapter;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The rules of the post renderers: the renderer of a k_status, picture widths, counts, prices.
 */
@RunWith(RobolectricTestRunner.class)
public class RendererRulesTest {
    /**
     * Applied around each test; the cover test relies on its static idle method.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Draws a fresh row with no view to reuse.
     */
    static View row(String json) {
        return row(json, null);
    }

    /** The row of the post, drawn into convertView when one is given, as a list reuses its rows. */
    static View row(String json, View convertView) {
        // Gson accepts the unquoted keys and single-quoted strings that the tests write.
        PostsSimpleInfo post = new Gson().fromJson(json, PostsSimpleInfo.class);
        ChannelListAdapter adapter = new ChannelListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Collections.singletonList(post));
        return adapter.getView(0, convertView, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // GONE and INVISIBLE both read as "-", while a visible empty label reads as the empty
        // string, so the two cases stay apart.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void eachKStatusHasItsRenderer() {
        // Only these seven k_status values are checked, and each is compared by identity with that
        // renderer's singleton.
        assertSame(RcmdCommonItem.getInstance(), ChannelListAdapter.rendererOf(0));
        assertSame(PhotoItemRenderer.getInstance(), ChannelListAdapter.rendererOf(2));
        assertSame(RcmdFmItem.getInstance(), ChannelListAdapter.rendererOf(4));
        assertSame(PublicItemRenderer.getInstance(), ChannelListAdapter.rendererOf(8));
        assertSame(RcmdScoreItem.getInstance(), ChannelListAdapter.rendererOf(64));
        assertSame(RcmdDateItem.getInstance(), ChannelListAdapter.rendererOf(256));
        assertSame(RcmdFileItem.getInstance(), ChannelListAdapter.rendererOf(1024));
    }

    @Test
    public void imageWidthGrowsByTheLongToShortRatio() {
        RcmdItemBase renderer = (RcmdItemBase) RcmdCommonItem.getInstance();
        Map<String, String> sizes = new HashMap<>();
        // Each key is w or h followed by the image id: "a" is 300x150 and "b" is 150x300, so both
        // have a long-to-short ratio of 2.
        sizes.put("wa", "300");
        sizes.put("ha", "150");
        sizes.put("wb", "150");
        sizes.put("hb", "300");
        // A base width of 0 is expected to give 500. A base of 200 becomes 200 × 2 = 400 for
        // either orientation, and id "c", which has no sizes, keeps 200.
        assertEquals(500, renderer.calcImageWidth(0, "a", sizes));
        assertEquals(400, renderer.calcImageWidth(200, "a", sizes));
        assertEquals(400, renderer.calcImageWidth(200, "b", sizes));
        assertEquals(200, renderer.calcImageWidth(200, "c", sizes));
    }

    @Test
    public void countsAtZeroAreHiddenAndFileDownloadsReplaceComments() {
        // Zero praise, read, reply and subscription counts each hide their label.
        View common = row("{k_status:0,praise_num:'0',read_num:'0',reply_num:0,subr_num:0,img_list:[]}");
        assertEquals("-", text(common, R.id.tv_like));
        assertEquals("-", text(common, R.id.tv_browse));
        assertEquals("-", text(common, R.id.tv_comments));
        // The fm row shows reply_num plus subr_num as comments (3 + 2 = 5) and shows x_len 125 as
        // minutes and seconds, 2:05.
        View fm = row("{k_status:4,praise_num:'2',read_num:'9',reply_num:3,subr_num:2,x_len:125,img_list:[]}");
        assertEquals("2赞", text(fm, R.id.tv_like));
        assertEquals("9收听", text(fm, R.id.tv_browse));
        assertEquals("5评论", text(fm, R.id.tv_comments));
        assertEquals("2:05", text(fm, R.id.tv_last_time));
        // A file row puts file_download_num in the comments slot and shows filesize 2048 as 2048 /
        // 1024 = 2.0KB. It hides the price when pay_value is '0'.
        View file = row("{k_status:1024,read_num:'1',file_download_num:3,file_type:'pdf',file_num:2,filesize:2048,pay_value:'0'}");
        assertEquals("3下载", text(file, R.id.tv_comments));
        assertEquals("2个文件，共2.0KB", text(file, R.id.tv_file_desc));
        assertEquals("-", text(file, R.id.tv_money));
    }

    @Test
    public void picturesCountAndPricesFollowTheirRules() {
        // For kind 2, three pictures show the count "3图" and a single picture hides it.
        assertEquals("3图", text(row("{k_status:2,read_num:'1',img_list:['a','b','c']}"), R.id.tv_pics_num));
        assertEquals("-", text(row("{k_status:2,read_num:'1',img_list:['a']}"), R.id.tv_pics_num));
        // The common renderer shows the count for four pictures.
        View common = row("{k_status:0,read_num:'1',img_list:['a','b','c','d']}");
        assertEquals("4图", text(common, R.id.tv_pics_num));
        // With the same pay_value of 12, k_status 64 prices in points and 32 in yuan. The
        // hidden-content line lists content_size and file_size when they are given and keeps only
        // its bare prefix when they are absent.
        View points = row("{k_status:64,read_num:'1',pay_value:'12',pay_num:'7',content_size:3,file_size:2}");
        assertEquals("12积分", text(points, R.id.tv_money));
        assertEquals("7兑换", text(points, R.id.tv_pay_num));
        assertEquals("隐藏内容：3字，2个文件", text(points, R.id.tv_pay_hide_info));
        // A pay_num of '0' hides the exchange count.
        View bought = row("{k_status:32,read_num:'1',pay_value:'12',pay_num:'0'}");
        assertEquals("¥12", text(bought, R.id.tv_money));
        assertEquals("-", text(bought, R.id.tv_pay_num));
        assertEquals("隐藏内容：", text(bought, R.id.tv_pay_hide_info));
        // The same pay_num reads as bookings under 256 and as purchases under 512.
        assertEquals("2人约", text(row("{k_status:256,read_num:'1',pay_value:'5',pay_num:'2'}"), R.id.tv_date_num));
        assertEquals("2购买", text(row("{k_status:512,read_num:'1',pay_value:'5',pay_num:'2'}"), R.id.tv_date_num));
    }

    @Test
    public void aDateRowWithoutCoverDropsTheCoverOfTheRowItReuses() throws Exception {
        // The cover loads from cover_img_id asynchronously, so up to 300 idle rounds run until the
        // image view holds a drawable.
        View row = row("{k_status:256,read_num:'1',cover_img_id:'user_h1001'}");
        ImageView cover = (ImageView) row.findViewById(R.id.iv_pic1);
        for (int i = 0; i < 300 && cover.getDrawable() == null; i++) {
            ServerRule.idle();
        }
        assertNotNull(cover.getDrawable());
        // Redrawing a coverless date post into the same row must clear the old picture; cover is
        // still the image view inside that reused row.
        row("{k_status:256,read_num:'1'}", row);
        assertNull(cover.getDrawable());
    }
}
