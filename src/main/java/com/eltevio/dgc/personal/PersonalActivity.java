package com.eltevio.dgc.personal;

import android.app.Activity;

/**
 * A user's home page screen; a plain screen here.
 */
public class PersonalActivity extends Activity {
}
