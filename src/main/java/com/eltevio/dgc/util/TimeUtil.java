package com.eltevio.dgc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for lists: how long ago, or the date when it is a day or more ago.
 */
public class TimeUtil {
    /** "刚刚" under a minute ago, then "n分钟前", "n小时前", then the date, e.g. "2026-12-01". */
    public static String formatTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        }
        if (ago < 24 * 60 * 60 * 1000L) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(millis));
    }
}
