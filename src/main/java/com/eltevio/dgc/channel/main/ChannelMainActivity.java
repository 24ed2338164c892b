package com.eltevio.dgc.channel.main;

import android.app.Activity;

/**
 * The main page of a channel.
 */
public class ChannelMainActivity extends Activity {
}
