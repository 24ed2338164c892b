package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that posts a trade into a trade channel.
 */
public class TradePostActivity extends Activity {
}
