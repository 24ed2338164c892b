package com.eltevio.dgc.activity.message;

import android.app.Activity;

/**
 * The user's messages and notices screen; a plain screen here.
 */
public class MessageActivity extends Activity {
}
