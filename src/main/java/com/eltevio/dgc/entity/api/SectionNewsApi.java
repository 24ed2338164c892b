package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * A list of channels from the server.
 */
public class SectionNewsApi extends ResultApi {
    /**
     * Elements are the database bean Channel, the same type OfficialChannelClass.ListBean groups.
     */
    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
