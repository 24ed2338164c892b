package com.eltevio.dgc.channel.fm;

import android.app.Activity;

/**
 * The screen that posts audio into an FM channel.
 */
public class PostFmActivity extends Activity {
}
