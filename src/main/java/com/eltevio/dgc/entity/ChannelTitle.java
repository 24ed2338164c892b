package com.eltevio.dgc.entity;

/**
 * The title row of a channel class.
 */
public class ChannelTitle {
    /**
     * Final and set only by the constructor, so a title row's text never changes.
     */
    private final String title;

    public ChannelTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
