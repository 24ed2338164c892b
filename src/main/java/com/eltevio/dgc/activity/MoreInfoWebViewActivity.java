package com.eltevio.dgc.activity;

import android.app.Activity;

/**
 * The web page screen (the web manager row's panel); a plain screen here.
 */
public class MoreInfoWebViewActivity extends Activity {
}
