package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The share screen of the Me page; a plain screen here.
 */
public class MeActivity extends Activity {
}
