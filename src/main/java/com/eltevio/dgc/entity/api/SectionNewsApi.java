package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * A list of channels from the server.
 */
public class SectionNewsApi {
    private boolean ret;
    private List<Channel> list;

    public boolean isRet() {
        return ret;
    }

    public List<Channel> getList() {
        return list;
    }
}
