/*
 * Stand-in of ShareSDK's share platform (a named target such as Weibo or WeChat).
 */
package cn.sharesdk.framework;

/**
 * A place to share to, and what is shared there.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The content of one share.
     */
    public static class ShareParams {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
