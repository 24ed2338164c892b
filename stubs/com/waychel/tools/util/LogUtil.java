/*
 * Stand-in for the outside tools library's log helper (com.waychel.tools): writes to android.util.Log.
 */
package com.waychel.tools.util;

import android.util.Log;

/**
 * Writes the app's debug lines to the Android log.
 */
public class LogUtil {
    static final String TAG = "dnvlang";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, "" + msg, e);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void print(String msg) {
        debug(msg);
    }
}
