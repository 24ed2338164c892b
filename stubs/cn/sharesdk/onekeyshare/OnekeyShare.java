/*
 * Stand-in of ShareSDK's one-key share: holds the share's content; show() hands it to the
 * content hook and reports it done to the callback, as a share that went through.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * One share with its content, shown to the user.
 */
public class OnekeyShare {
    private String platform;
    private String text;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizer;

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizer) {
        this.customizer = customizer;
    }

    /**
     * Opens no share page and, when a callback is set, reports success at once with an empty
     * result, unlike ShareSDK's one-key share, which shows its share page and calls back only
     * after the share ends.
     */
    public void show(Context context) {
        Platform target = new Platform(platform == null ? "more" : platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        if (customizer != null) {
            customizer.onShare(target, params);
        }
        if (callback != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
