package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that edits a post.
 */
public class EditPostActivity extends Activity {
}
