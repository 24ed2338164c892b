package com.eltevio.dgc.entity.api;

/**
 * The link that shares a post.
 */
public class ShareUrlApi {
    private boolean ret;
    private String url;

    public boolean isRet() {
        return ret;
    }

    public String getUrl() {
        return url;
    }
}
