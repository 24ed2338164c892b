package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen where the user signs in.
 */
public class LoginActivity extends Activity {
}
