package com.eltevio.dgc.fragment.chat;

import android.app.Activity;

/**
 * The private chat with one user.
 */
public class FriendMsgActivity extends Activity {
}
