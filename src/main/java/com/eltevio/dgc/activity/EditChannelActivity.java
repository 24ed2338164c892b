package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen that creates or edits a channel.
 */
public class EditChannelActivity extends Activity {
}
