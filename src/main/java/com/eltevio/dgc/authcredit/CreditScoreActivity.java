package com.eltevio.dgc.authcredit;

import android.app.Activity;

/**
 * The user's credit score screen; a plain screen here.
 */
public class CreditScoreActivity extends Activity {
}
