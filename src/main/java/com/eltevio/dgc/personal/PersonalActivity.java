package com.eltevio.dgc.personal;

import android.app.Activity;

/**
 * A user's personal page.
 */
public class PersonalActivity extends Activity {
}
