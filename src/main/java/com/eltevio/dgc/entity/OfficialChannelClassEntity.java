/*
 * Wraps the channel kinds shown in the horizontal row. The final field fixes the reference, but
 * the list is the caller's, so later changes to it show through getList.
 */
package com.eltevio.dgc.entity;

import java.util.List;

/**
 * The horizontal row of channel kinds.
 */
public class OfficialChannelClassEntity {
    private final List<ChannelResponse.ClassifyListBean> list;

    public OfficialChannelClassEntity(List<ChannelResponse.ClassifyListBean> list) {
        this.list = list;
    }

    public List<ChannelResponse.ClassifyListBean> getList() {
        return list;
    }
}
