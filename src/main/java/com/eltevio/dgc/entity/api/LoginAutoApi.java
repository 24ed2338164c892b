package com.eltevio.dgc.entity.api;

/**
 * The server's answer about a user: at sign-in the account, at a notice query only the counts of
 * unseen notices. Fields the answer lacks stay null; AccountManager keeps them under the same names.
 */
public class LoginAutoApi extends ResultApi {
    private String uid;
    private String nickname;
    /**
     * Integer, not int, so a count the answer lacks stays null and can be told apart from a sent
     * 0.
     */
    private Integer user_type;
    private String session_id;
    private String token;
    private String auth_code;
    private String service_uid;
    private Integer friend_cnt;
    private Integer credit;
    private String auth_info;
    private String auth_groups;
    private Integer level;
    private String head_pic_id;
    private Integer text_style;
    private Integer like_cnt;
    private Integer comment_cnt;
    private Integer tracer_cnt;
    private Integer reward_cnt;
    private Integer reply_cnt;
    private Integer auth_msg_cnt;
    /**
     * Renaming any field breaks the match with the names AccountManager keeps.
     */
    private String managed_kind_ids;
}
