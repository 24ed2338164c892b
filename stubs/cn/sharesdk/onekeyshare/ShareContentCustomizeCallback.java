/*
 * Stand-in of ShareSDK's one-key-share hook that adapts the content to a platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Changes what is shared for one platform.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams params);
}
