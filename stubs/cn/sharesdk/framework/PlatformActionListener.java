/*
 * Stand-in of ShareSDK's listener of a share's outcome.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a share ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
