package com.eltevio.dgc.channel.file;

import android.app.Activity;

/**
 * The screen that posts a file into a file channel.
 */
public class PostFileActivity extends Activity {
}
