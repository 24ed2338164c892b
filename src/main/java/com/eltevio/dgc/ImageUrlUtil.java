package com.eltevio.dgc;

import android.content.Context;

/**
 * Builds the address of a picture on the server from the format in a string resource.
 */
public class ImageUrlUtil {
    /** The picture at its own size. */
    public static String getImageUrl(Context context, int formatRes, String imgId) {
        // Passes width 0, height 0 and cut "no"; the format decides what these produce.
        return getSizedImageUrl(context, formatRes, imgId, 0, 0, false);
    }

    /** The picture scaled to width x height, cut to fill when cut is true. */
    public static String getSizedImageUrl(Context context, int formatRes, String imgId, int width, int height, boolean cut) {
        // The format receives imgId, width, height and "yes" or "no" in that order; its
        // placeholders must match.
        return String.format(context.getString(formatRes), imgId, width, height, cut ? "yes" : "no");
    }
}
