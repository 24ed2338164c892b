/*
 * Stand-in of ShareSDK (the outside share service): keeps the app key; shares go nowhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The share service's entry.
 */
public class ShareSDK {
    static String appKey;

    public static void initSDK(Context context, String key) {
        appKey = key;
    }
}
