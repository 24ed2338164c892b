package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The user's friends and chats screen; a plain screen here.
 */
public class ChatActivity extends Activity {
}
