package com.eltevio.dgc.util;

/**
 * Tells the type of a channel kind.
 */
public class KindUtil {
    /** The type of a kind is its k_status, such as 2048 for a group chat channel. */
    public static int getKindType(int kStatus) {
        // k_status comes back unchanged, with no mapping applied.
        return kStatus;
    }
}
