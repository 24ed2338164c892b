package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * A page of the channels of one kind or one class.
 */
public class ChannelDetail {
    private List<Channel> list;

    public List<Channel> getList() {
        // Returns the held list itself, not a copy.
        return list;
    }
}
