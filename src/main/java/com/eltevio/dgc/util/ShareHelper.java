package com.eltevio.dgc.util;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import selnotia.dnvlang.R;

/**
 * The share platforms in the order of the share menu, and the report of a share's outcome.
 */
public class ShareHelper {
    /** Moments, WeChat, QZone, QQ, Weibo, then null for the choice of all platforms. */
    public static final String[] PLATFORMS = {"WechatMoments", "Wechat", "QZone", "QQ", SinaWeibo.NAME, null};

    /**
     * Tells the user that a share went through.
     */
    public static class ShareCallback implements PlatformActionListener {
        /**
         * The activity supplies the toast's context and is held until the share ends.
         */
        final Activity activity;

        public ShareCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            // The same toast appears for every platform and action, and the result map is not
            // read.
            Toast.makeText(activity, R.string.share_completed, Toast.LENGTH_SHORT).show();
        }
    }
}
