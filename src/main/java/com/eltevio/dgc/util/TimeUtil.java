package com.eltevio.dgc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times the app shows.
 */
public class TimeUtil {
    /** A moment in milliseconds as date and minute. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The refund term of a service or goods post, given in hours; 0 means no refund. */
    public static String formatRefundTime(int hours) {
        if (hours <= 0) {
            return "不支持退款";
        }
        return hours % 24 == 0 ? (hours / 24) + "天内可退款" : hours + "小时内可退款";
    }
}
