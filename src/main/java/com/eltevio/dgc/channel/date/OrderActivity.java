package com.eltevio.dgc.channel.date;

import android.app.Activity;

/**
 * The user's orders screen; a plain screen here.
 */
public class OrderActivity extends Activity {
}
