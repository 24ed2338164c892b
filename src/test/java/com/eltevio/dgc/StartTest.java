/*
 * Starts MainActivity through its lifecycle and checks that the main pager's adapter has five
 * pages. It then calls ServerRule.idle a fixed fifty times so pending requests and their callbacks
 * can settle, then measures, lays out and draws the decor view into a bitmap. The NATIVE graphics
 * mode renders real pixels, so the PNG shows the screen as drawn.
 */
package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.dnvlang.R;
import standin.ServerRule;

/**
 * The start: MainActivity against the stand-in server, drawn into target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void startShowsTheMainPages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 50; i++) {
            ServerRule.idle();
        }
        View v = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi, where one dp is two
        // pixels; EXACTLY forces that size.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File png = new File("target/main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
