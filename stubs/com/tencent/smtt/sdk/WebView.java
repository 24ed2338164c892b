/*
 * Stand-in of the Tencent X5 web view: the platform's android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * A web view.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
