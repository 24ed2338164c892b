package com.eltevio.dgc.util.text;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text helpers for the HTML of posts.
 */
public class HtmlTextUtils {
    /** The text of the HTML, without tags and outer blanks. */
    public static String convertHtml(String html) {
        return Html.fromHtml(html).toString().trim();
    }

    /** The text with its line breaks as html breaks, for Html.fromHtml. */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\n", "<br/>");
    }

    /** The first id of a comma-separated list of picture ids, or null when there is none. */
    public static String getFirstImageId(String imgIds) {
        if (TextUtils.isEmpty(imgIds)) {
            return null;
        }
        // Only the first id counts, so " 12 ,13" gives "12".
        String first = imgIds.split(",")[0].trim();
        // An empty first entry, as in ",5", or an id of "0" means there is no picture.
        return first.length() == 0 || "0".equals(first) ? null : first;
    }
}
