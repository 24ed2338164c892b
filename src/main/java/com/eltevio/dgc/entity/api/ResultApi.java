package com.eltevio.dgc.entity.api;

/**
 * The server's plain answer: whether the action was done, and its message.
 */
public class ResultApi {
    /**
     * Read this before any subclass field; when it is false, msg tells why.
     */
    private boolean ret;
    private String msg;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
