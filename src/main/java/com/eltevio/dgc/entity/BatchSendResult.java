package com.eltevio.dgc.entity;

/**
 * The server's answer to a batch message: whether it was sent, and the message to show.
 */
public class BatchSendResult {
    private boolean ret;
    private String msg;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
