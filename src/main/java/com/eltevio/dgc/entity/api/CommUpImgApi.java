package com.eltevio.dgc.entity.api;

/**
 * The server's answer to a picture upload: the id of the stored picture.
 */
public class CommUpImgApi extends ResultApi {
    /**
     * Stays null when the answer carries no id; check isRet() first.
     */
    private String img_id;

    public String getImg_id() {
        return img_id;
    }
}
