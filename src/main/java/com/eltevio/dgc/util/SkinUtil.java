/*
 * Looks a drawable up by its resource name in the app's own package, through MainApplication's
 * application context.
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.eltevio.dgc.MainApplication;

/**
 * Gives the drawables of the app's skin by name.
 */
public class SkinUtil {
    public static Drawable getDrawable(String name) {
        Context context = MainApplication.getAppContext();
        // An unknown name makes getIdentifier return 0, and getDrawable then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
}
