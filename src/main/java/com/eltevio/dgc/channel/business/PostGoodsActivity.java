package com.eltevio.dgc.channel.business;

import android.app.Activity;

/**
 * The screen that posts goods into a shop channel.
 */
public class PostGoodsActivity extends Activity {
}
