/*
 * Stand-in for the outside tools library's logger: writes to the Android log.
 */
package com.waychel.tools.util;

import android.util.Log;

/**
 * Logs debugging lines under one tag.
 */
public class LogUtil {
    public static void print(String msg) {
        Log.d("LogUtil", msg);
    }
}
