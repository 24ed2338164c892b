package com.eltevio.dgc.fragment.chat;

import android.app.Activity;

/**
 * The chat screen with one user; a plain screen here.
 */
public class FriendMsgActivity extends Activity {
}
