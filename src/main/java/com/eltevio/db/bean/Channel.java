package com.eltevio.db.bean;

/**
 * One channel (a board of posts).
 */
public class Channel {
    private String kind_id;
    private String title;

    public String getKind_id() {
        return kind_id;
    }

    public String getTitle() {
        return title;
    }
}
