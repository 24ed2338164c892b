package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * The server's answer to a reply: the new reply's id and the experience and points it earned.
 */
public class ReplyPostResult extends ResultApi {
    private String reply_id;
    /**
     * An int, so a reply that earned nothing, or an answer that omits exp or point, reads as 0.
     */
    private int exp;
    private int point;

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
