/*
 * Carries the server's list of official channel classes with a ret flag. Each ListBean is also
 * mutable through its setters, so the channels page can build its own classes and merge them into
 * the same list.
 */
package com.eltevio.dgc.entity;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * The official channel classes; the channels page also merges its own classes into the list.
 */
public class OfficialChannelClass {
    private boolean ret;
    /**
     * Stays null when the answer has no list, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public boolean isRet() {
        return ret;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One class: its k_status (or class id) names the channels that belong to it.
     */
    public static class ListBean {
        private String name;
        private String icon;
        /**
         * Kept as a String here, while PostsDetailsApi and PostsSimpleInfo hold k_status as an
         * int, so matching a post to its class needs a conversion.
         */
        private String k_status;
        private int kind_cnt;
        private int type;
        /**
         * The getter returns the stored list itself, so a caller that adds channels to it changes
         * this bean.
         */
        private List<Channel> channels;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getK_status() {
            return k_status;
        }

        public void setK_status(String k_status) {
            this.k_status = k_status;
        }

        public int getKind_cnt() {
            return kind_cnt;
        }

        public void setKind_cnt(int kind_cnt) {
            this.kind_cnt = kind_cnt;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Channel> getChannels() {
            return channels;
        }

        public void setChannels(List<Channel> channels) {
            this.channels = channels;
        }
    }
}
