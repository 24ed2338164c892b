package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The user's reading history screen; a plain screen here.
 */
public class HistoryActivity extends Activity {
}
