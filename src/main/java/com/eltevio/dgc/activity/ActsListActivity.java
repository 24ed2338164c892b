package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The user's collected posts screen; a plain screen here.
 */
public class ActsListActivity extends Activity {
}
