package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * A list of channels, such as the selected sections.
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
