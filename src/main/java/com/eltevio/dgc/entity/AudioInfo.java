package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * An audio post as the audio list shows it.
 */
public class AudioInfo implements Serializable {
    /**
     * Serializable without a serialVersionUID, so changed fields break older serialized copies.
     */
    private String post_id;
    private String uid;

    public String getPost_id() {
        return post_id;
    }

    public String getUid() {
        return uid;
    }
}
