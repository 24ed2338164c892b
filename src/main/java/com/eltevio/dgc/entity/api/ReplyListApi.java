package com.eltevio.dgc.entity.api;

import java.util.List;

import selnotia.lbbs.LbbsPostReplyInfo;

/**
 * One page of a post's replies.
 */
public class ReplyListApi {
    private boolean ret;
    private List<LbbsPostReplyInfo> list;

    public boolean isRet() {
        return ret;
    }

    public List<LbbsPostReplyInfo> getList() {
        return list;
    }
}
