package com.eltevio.dgc.channel.date;

import android.app.Activity;

/**
 * The screen shown when a service post's order has been paid.
 */
public class PayDateSuccessActivity extends Activity {
}
