package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The settings screen; a plain screen here.
 */
public class SettingActivity extends Activity {
}
