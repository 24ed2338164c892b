/*
 * Carries three string ids of an activity post, read through getters only; it is Serializable, so
 * it can be put in an Intent or Bundle.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * An activity (event) post.
 */
public class ActsInfo implements Serializable {
    private String post_id;
    private String kind_id;
    private String owner_uid;

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getOwner_uid() {
        return owner_uid;
    }
}
