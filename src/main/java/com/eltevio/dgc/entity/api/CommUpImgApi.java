package com.eltevio.dgc.entity.api;

/**
 * The server's answer to a picture upload: the id of the stored picture.
 */
public class CommUpImgApi {
    private boolean ret;
    private String msg;
    private String img_id;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg_id() {
        return img_id;
    }
}
