package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * A picture of the main page that leads to a post.
 */
public class MainImgsInfo implements Serializable {
    /**
     * The only field and it has no setter, so renaming it changes both parsing and the serialized
     * form.
     */
    private String post_id;

    public String getPost_id() {
        return post_id;
    }
}
