package com.eltevio.dgc.entity.api;

import java.io.Serializable;

/**
 * A post as lists show it.
 */
public class PostsSimpleInfo implements Serializable {
    private String post_id;
    private String kind_id;
    private String bbs_kind;

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getBbs_kind() {
        return bbs_kind;
    }
}
