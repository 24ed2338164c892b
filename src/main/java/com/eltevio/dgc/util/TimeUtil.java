package com.eltevio.dgc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for lists: how long ago, or the date.
 */
public class TimeUtil {
    /** "刚刚", "n分钟前", "n小时前" within a day, else the date and time. */
    public static String formatTime(long millis) {
        // This is seconds ago. A time in the future gives a negative value and so shows as 刚刚.
        long ago = (System.currentTimeMillis() - millis) / 1000L;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            // Units are rounded down, so 119 seconds gives 1分钟前 and 3599 gives 59分钟前.
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A length in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // 3725 seconds gives 1:02:05 and 125 gives 2:05.
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%d:%02d", m, s);
    }

    /** The refund term of a service or goods post, given in hours; 0 means no refund. */
    public static String formatRefundTime(int hours) {
        if (hours <= 0) {
            return "不支持退款";
        }
        // 48 hours gives 2天内可退款, while 36 gives 36小时内可退款.
        return hours % 24 == 0 ? (hours / 24) + "天内可退款" : hours + "小时内可退款";
    }
}
