package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that posts pictures into a picture channel.
 */
public class PicCirclePostActivity extends Activity {
}
