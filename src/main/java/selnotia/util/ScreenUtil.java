/*
 * Reads the display width, in pixels, from the context's resources.
 */
package selnotia.util;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
