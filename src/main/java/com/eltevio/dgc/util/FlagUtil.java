package com.eltevio.dgc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a post's flag bits into the words of its badges.
 */
public class FlagUtil {
    static final int[] BITS = {1, 2, 4, 64};
    static final String[] WORDS = {"置顶", "精华", "推荐", "热门"};

    /** The badges of the bits set in the flag, in a fixed order. */
    public static List<String> parseFlag(int flag) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < BITS.length; i++) {
            if ((flag & BITS[i]) != 0) {
                words.add(WORDS[i]);
            }
        }
        return words;
    }

    public static List<String> parsePostFlags(int flag) {
        return parseFlag(flag);
    }
}
