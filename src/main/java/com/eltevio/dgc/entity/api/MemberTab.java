/*
 * Holds one page of a community's members: ordinary members in user_list, and managers in m_list
 * on the first page. UserListBean extends MListBean and adds a setter for each of its seven
 * fields, so a manager can be copied field by field into a row and flagged with setManager(true).
 * MemberSearch reuses UserListBean for its results.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * A page of the community's members; the first page also lists the managers.
 */
public class MemberTab {
    /**
     * Null or empty on pages after the first, so code that merges managers into rows must check
     * it.
     */
    private List<MListBean> m_list;
    private List<UserListBean> user_list;
    private int user_count;

    public List<MListBean> getM_list() {
        return m_list;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    /** How many members (managers not counted) the community has in all. */
    public int getUser_count() {
        return user_count;
    }

    /**
     * A manager of the community.
     */
    public static class MListBean {
        /**
         * Package-private so that UserListBean's setters can write them. MListBean itself has only
         * getters.
         */
        String uid;
        String user_name;
        String tx_id;
        /**
         * A long, so it must not be narrowed to int when stored or compared.
         */
        long create_time;
        String app_kind;
        String user_group;
        String loc_addr;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public String getUser_group() {
            return user_group;
        }

        public String getLoc_addr() {
            return loc_addr;
        }
    }

    /**
     * A member as a row of the list; managers are turned into rows flagged as managers.
     */
    public static class UserListBean extends MListBean {
        /**
         * Only readable: there is no setter, so a row copied from a manager keeps 0 here.
         */
        private int credit_status;
        private String channel_label;
        /**
         * False by default, so every row parsed from user_list counts as an ordinary member until
         * setManager(true) is called.
         */
        private boolean manager;

        /**
         * These setters cover every field of MListBean. A copy that skips one leaves that field
         * null, or 0 for create_time.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setTx_id(String tx_id) {
            this.tx_id = tx_id;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public void setUser_group(String user_group) {
            this.user_group = user_group;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public int getCredit_status() {
            return credit_status;
        }

        public String getChannel_label() {
            return channel_label;
        }

        public boolean isManager() {
            return manager;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }
    }
}
