package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * A page of the members whose nickname or uid matches a search.
 */
public class MemberSearch {
    /**
     * Unlike MemberTab, there is no managers list and no total count here.
     */
    private List<MemberTab.UserListBean> list;

    public List<MemberTab.UserListBean> getList() {
        return list;
    }
}
