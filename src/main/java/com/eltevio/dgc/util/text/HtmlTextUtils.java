package com.eltevio.dgc.util.text;

import android.text.Html;

/**
 * Turns the HTML of posts into plain text.
 */
public class HtmlTextUtils {
    /** The text of the HTML, without tags and outer blanks. */
    public static String convertHtml(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
