package com.eltevio.dgc.entity.api;

import java.util.List;

import selnotia.lbbs.LbbsPostReplyInfo;

/**
 * One page of a post's replies.
 */
public class ReplyListApi {
    /**
     * Stays null when the answer carries no list; check for null before iterating.
     */
    private List<LbbsPostReplyInfo> list;

    public List<LbbsPostReplyInfo> getList() {
        return list;
    }
}
