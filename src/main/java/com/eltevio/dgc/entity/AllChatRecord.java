/*
 * Holds a page of chat messages as a list of ListBean rows. The class has no setters or
 * constructors, so its fields are filled from outside and stay at their defaults otherwise. Each
 * row keeps the sender's and the receiver's name and tx_id as separate pairs.
 */
package com.eltevio.dgc.entity;

import java.util.List;

/**
 * A page of private messages, newest first.
 */
public class AllChatRecord {
    /**
     * Null unless filled, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: its sender (from) and receiver (to), and the user the row stands for.
     */
    public static class ListBean {
        private String uid;
        private String user_name;
        private String tx_id;
        private String from_user_name;
        private String from_tx_id;
        private String to_user_name;
        private String to_tx_id;
        private long save_time_i;
        private String msgX;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public String getFrom_tx_id() {
            return from_tx_id;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getTo_tx_id() {
            return to_tx_id;
        }

        public long getSave_time_i() {
            return save_time_i;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
