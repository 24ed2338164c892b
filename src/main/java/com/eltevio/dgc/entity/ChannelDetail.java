package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * A page of the channels of one kind or one class.
 */
public class ChannelDetail {
    private boolean ret;
    private List<Channel> list;

    public boolean isRet() {
        return ret;
    }

    public List<Channel> getList() {
        return list;
    }
}
