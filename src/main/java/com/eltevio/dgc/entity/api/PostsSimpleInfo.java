/*
 * Holds one post as a list row, filled from the answer and read through getters only, with no
 * setters. It implements Serializable, but serializing it also needs the concrete List and Map it
 * holds to be serializable. Counts and ids come in mixed types, some as Strings and some as
 * numbers, and several differ from the same names in PostsDetailsApi.
 */
package com.eltevio.dgc.entity.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A post as a row of a posts list.
 */
public class PostsSimpleInfo implements Serializable {
    private String post_id;
    private String kind_id;
    private String bbs_kind;
    private String kind_img_id;
    private String uid;
    private String user_name;
    private String tx_id;
    /**
     * Both are Strings here, but ints with -1 as the missing value in PostsDetailsApi. Converting
     * needs a parse and a null check.
     */
    private String pm;
    private String post_pm;
    private String credit_status;
    private String user_group;
    private String user_level;
    private String post_flag;
    /**
     * An int, unlike the String k_status of channel classes.
     */
    private int k_status;
    private long create_time;
    private String subject;
    private String simple;
    private String content;
    private String content_simple;
    /**
     * praise_num and read_num are Strings while reply_num and subr_num are ints, so sums or
     * comparisons must parse the Strings first.
     */
    private String praise_num;
    private String read_num;
    private int reply_num;
    private int subr_num;
    /**
     * Null when the answer has no images, so callers must check it before indexing.
     */
    private List<String> img_list;
    /**
     * A Map here, a single String in PostsDetailsApi.
     */
    private Map<String, String> img_wh;
    private String cover_img_id;
    private String pay_value;
    private String pay_num;
    private String file_type;
    private int file_num;
    /**
     * filesize is a long and file_size an int. These are separate fields that differ only by the
     * underscore, so mixing them up reads the wrong value.
     */
    private long filesize;
    private int file_download_num;
    /**
     * x_len here but xlen in PostsDetailsApi.
     */
    private int x_len;
    private int content_size;
    private int img_size;
    private int file_size;

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getBbs_kind() {
        return bbs_kind;
    }

    public String getKind_img_id() {
        return kind_img_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getPm() {
        return pm;
    }

    public String getPost_pm() {
        return post_pm;
    }

    public String getCredit_status() {
        return credit_status;
    }

    public String getUser_group() {
        return user_group;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getPost_flag() {
        return post_flag;
    }

    public int getK_status() {
        return k_status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getSubject() {
        return subject;
    }

    public String getSimple() {
        return simple;
    }

    public String getContent() {
        return content;
    }

    public String getContent_simple() {
        return content_simple;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getRead_num() {
        return read_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getSubr_num() {
        return subr_num;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public Map<String, String> getImg_wh() {
        return img_wh;
    }

    public String getCover_img_id() {
        return cover_img_id;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getPay_num() {
        return pay_num;
    }

    public String getFile_type() {
        return file_type;
    }

    public int getFile_num() {
        return file_num;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getFile_download_num() {
        return file_download_num;
    }

    public int getX_len() {
        return x_len;
    }

    public int getContent_size() {
        return content_size;
    }

    public int getImg_size() {
        return img_size;
    }

    public int getFile_size() {
        return file_size;
    }
}
