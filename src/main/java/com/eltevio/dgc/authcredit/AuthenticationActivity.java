package com.eltevio.dgc.authcredit;

import android.app.Activity;

/**
 * The user's authentication screen; a plain screen here.
 */
public class AuthenticationActivity extends Activity {
}
