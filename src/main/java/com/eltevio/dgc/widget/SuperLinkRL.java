package com.eltevio.dgc.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a link (hlink) post: a web view of the link, or of the body's html.
 */
public class SuperLinkRL extends RelativeLayout {
    /** The web views of the bodies shown, paused and resumed with their screen. */
    public static final List<WebView> webViews = new ArrayList<>();

    public SuperLinkRL(Context context, String content) {
        super(context);
        WebView webView = new WebView(context);
        // Only http and https addresses load as pages; any other text, including other schemes, is
        // shown as html.
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);
        }
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Every view built here joins the shared static list used for pausing and resuming.
        webViews.add(webView);
    }
}
