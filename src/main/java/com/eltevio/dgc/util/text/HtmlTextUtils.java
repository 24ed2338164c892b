package com.eltevio.dgc.util.text;

import android.text.TextUtils;

/**
 * Text helpers for the html the app shows.
 */
public class HtmlTextUtils {
    /** The text with its line breaks as html breaks, for Html.fromHtml. */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\n", "<br/>");
    }

    /** The first id of a comma-separated list of picture ids, or null when there is none. */
    public static String getFirstImageId(String imgIds) {
        if (TextUtils.isEmpty(imgIds)) {
            return null;
        }
        String first = imgIds.split(",")[0].trim();
        return first.length() == 0 || "0".equals(first) ? null : first;
    }
}
