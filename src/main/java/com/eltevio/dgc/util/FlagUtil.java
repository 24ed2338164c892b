package com.eltevio.dgc.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the labels of a post from the server's post_flag text.
 */
public class FlagUtil {
    /** The labels of a comma-separated post_flag; none for an empty one. */
    public static List<String> parseFlags(String postFlag) {
        List<String> flags = new ArrayList<>();
        if (!TextUtils.isEmpty(postFlag)) {
            for (String flag : postFlag.split(",")) {
                if (flag.trim().length() > 0) {
                    flags.add(flag.trim());
                }
            }
        }
        return flags;
    }
}
