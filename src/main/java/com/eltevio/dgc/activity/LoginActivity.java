package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The sign-in screen.
 */
public class LoginActivity extends Activity {
}
