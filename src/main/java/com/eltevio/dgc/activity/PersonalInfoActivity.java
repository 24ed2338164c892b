package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The screen where the user edits the profile; a plain screen here.
 */
public class PersonalInfoActivity extends Activity {
}
