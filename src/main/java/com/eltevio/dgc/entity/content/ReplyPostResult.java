package com.eltevio.dgc.entity.content;

/**
 * The server's answer to a reply: the new reply's id and the experience and points it earned.
 */
public class ReplyPostResult {
    private boolean ret;
    private String msg;
    private String reply_id;
    private int exp;
    private int point;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getReply_id() {
        return reply_id;
    }

    public int getExp() {
        return exp;
    }

    public int getPoint() {
        return point;
    }
}
