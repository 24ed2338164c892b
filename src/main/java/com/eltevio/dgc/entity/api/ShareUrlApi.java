package com.eltevio.dgc.entity.api;

/**
 * The link that shares a post.
 */
public class ShareUrlApi extends ResultApi {
    /**
     * Stays null when the answer carries no url; check isRet() first.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
