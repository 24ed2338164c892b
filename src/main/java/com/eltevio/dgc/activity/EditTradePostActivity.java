package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that edits a trade post.
 */
public class EditTradePostActivity extends Activity {
}
