/*
 * Stand-in of ShareSDK's Weibo platform: its name.
 */
package cn.sharesdk.sina.weibo;

/**
 * The Weibo platform.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
