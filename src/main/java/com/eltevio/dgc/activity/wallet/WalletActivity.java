package com.eltevio.dgc.activity.wallet;

import android.app.Activity;

/**
 * The user's wallet screen; a plain screen here.
 */
public class WalletActivity extends Activity {
}
