package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The user's files screen; a plain screen here.
 */
public class MyFileActivity extends Activity {
}
