package com.eltevio.dgc.channel.date;

import android.app.Activity;

/**
 * The screen that posts a date into a date channel.
 */
public class PostDateActivity extends Activity {
}
