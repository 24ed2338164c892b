/*
 * Stand-in of the outside tools library's log helper: writes to android.util.Log.
 */
package com.waychel.tools.util;

import android.util.Log;

/**
 * Writes the app's log lines.
 */
public class LogUtil {
    static final String TAG = "dnvlang";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, "" + msg, e);
    }
}
