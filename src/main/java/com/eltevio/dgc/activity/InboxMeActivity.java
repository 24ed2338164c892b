package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The user's own posts and replies screen; a plain screen here.
 */
public class InboxMeActivity extends Activity {
}
