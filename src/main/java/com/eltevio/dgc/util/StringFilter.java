package com.eltevio.dgc.util;

/**
 * Turns post text into plain text for sharing: no html tags, no picture tags, no line breaks.
 */
public class StringFilter {
    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        // Picture tags are removed before html tags. Runs of whitespace, line breaks included,
        // become one space.
        return text.replaceAll("\\[img:[0-9]+\\]", "").replaceAll("<[^>]*>", "")
                .replaceAll("\\s+", " ").trim();
    }
}
