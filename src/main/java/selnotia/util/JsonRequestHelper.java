package selnotia.util;

import android.content.Context;

/**
 * The helper of a screen's requests; the screen's requests go through its base activity.
 */
public class JsonRequestHelper {
    final Context context;

    /**
     * It keeps only the context; it sends no request itself.
     */
    public JsonRequestHelper(Context context) {
        this.context = context;
    }
}
