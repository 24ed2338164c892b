/*
 * Holds one post for the detail screen, with the ret and msg of ResultApi. Most fields are
 * read-only. Setters exist only for post_id, kind_id, kind, uid, post_view, flag, slide_post,
 * praise_num and collect, so those can be changed on the held object after it is loaded. Several
 * fields share names with PostsSimpleInfo but not types, so values moved between the two need
 * converting.
 */
package com.eltevio.dgc.entity.api;

/**
 * One post as the detail screen shows it, with the signed-in user's relation to it (collect, pm, purchase).
 */
public class PostsDetailsApi extends ResultApi {
    private String post_id;
    private String kind_id;
    private String kind;
    private String uid;
    private String user_name;
    private String tx_id;
    private String user_group;
    private int user_level;
    /**
     * Starts at -1 and keeps it unless filled from the answer, so a missing value can be told
     * apart from 0. PostsSimpleInfo holds post_pm as a String instead.
     */
    private int post_pm = -1;
    private String subject;
    private String content;
    private String content_simple;
    private String post_view;
    private String post_flag;
    private int flag;
    private int top_flag;
    private boolean tj_post;
    private boolean slide_post;
    /**
     * An int here, a String in OfficialChannelClass.ListBean.
     */
    private int k_status;
    private int kind_status;
    /**
     * Like post_pm, -1 means the answer gave no value. PostsSimpleInfo keeps pm as a String.
     */
    private int pm = -1;
    private long create_time;
    /**
     * A String, while reply_num, subr_num and praise_num are ints, so arithmetic on read_num needs
     * parsing first.
     */
    private String read_num;
    private int reply_num;
    private int subr_num;
    private int praise_num;
    private boolean collect;
    private boolean is_purchase;
    private String auth_status;
    private String img_id;
    /**
     * One String, whereas PostsSimpleInfo gives the images as a List and their sizes as a Map, so
     * each form has to be read its own way.
     */
    private String img_ids;
    private String img_wh;
    private String file_info;
    /**
     * Named xlen here but x_len in PostsSimpleInfo.
     */
    private int xid;
    private int xlen;
    /**
     * A String while pay_num is an int. PostsSimpleInfo holds both as Strings.
     */
    private String pay_value;
    private int pay_num;
    private int post_num;
    private float order_score;
    private int refund_time;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getUser_group() {
        return user_group;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getPost_pm() {
        return post_pm;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getContent_simple() {
        return content_simple;
    }

    public String getPost_view() {
        return post_view;
    }

    public void setPost_view(String post_view) {
        this.post_view = post_view;
    }

    public String getPost_flag() {
        return post_flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTop_flag() {
        return top_flag;
    }

    public boolean isTj_post() {
        return tj_post;
    }

    public boolean isSlide_post() {
        return slide_post;
    }

    public void setSlide_post(boolean slide_post) {
        this.slide_post = slide_post;
    }

    public int getK_status() {
        return k_status;
    }

    public int getKind_status() {
        return kind_status;
    }

    public int getPm() {
        return pm;
    }

    public long getCreate_time() {
        return create_time;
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

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * Lets the like count be changed on the held post without loading it again.
     */
    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Like setPraise_num, this updates the held state in place.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean is_purchase() {
        return is_purchase;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getImg_ids() {
        return img_ids;
    }

    public String getImg_wh() {
        return img_wh;
    }

    public String getFile_info() {
        return file_info;
    }

    public int getXid() {
        return xid;
    }

    public int getXlen() {
        return xlen;
    }

    public String getPay_value() {
        return pay_value;
    }

    public int getPay_num() {
        return pay_num;
    }

    public int getPost_num() {
        return post_num;
    }

    public float getOrder_score() {
        return order_score;
    }

    public int getRefund_time() {
        return refund_time;
    }
}
