package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that posts a new topic into a channel.
 */
public class PostedNewActivity extends Activity {
}
