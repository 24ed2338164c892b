/*
 * Holds a channel section's header as read-only values: its name, logo image id, description, and
 * post and member counts. It does not extend ResultApi, so it carries no ret or msg.
 */
package com.eltevio.dgc.entity.api;

/**
 * A channel's section info: its name, logo, description and counts.
 */
public class SectionMainApi {
    private String kind_name;
    private String kind_img_id;
    private String kind_desc;
    /**
     * Both counts are ints and read 0 when the answer omits them.
     */
    private int post_num;
    private int mem_num;

    public String getKind_name() {
        return kind_name;
    }

    public String getKind_img_id() {
        return kind_img_id;
    }

    public String getKind_desc() {
        return kind_desc;
    }

    public int getPost_num() {
        return post_num;
    }

    public int getMem_num() {
        return mem_num;
    }
}
