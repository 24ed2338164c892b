/*
 * Stand-in for the outside tools library's log helper: writes to the Android log.
 */
package com.waychel.tools.util;

import android.util.Log;

public class LogUtil {
    static final String TAG = "dnvlang";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
