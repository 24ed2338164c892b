package com.eltevio.dgc.entity;

import java.util.List;

/**
 * The custom channel classes of the app.
 */
public class CustomChannelClass {
    private boolean ret;
    private List<ListBean> list;

    public boolean isRet() {
        return ret;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One custom class and how many channels it holds.
     */
    public static class ListBean {
        /**
         * Ids are Strings; compare them with equals, not ==.
         */
        private String class_id;
        private String class_name;
        private String img_id;
        /**
         * kind_cnt is 0 for a class with no channels.
         */
        private int kind_cnt;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getImg_id() {
            return img_id;
        }

        public int getKind_cnt() {
            return kind_cnt;
        }
    }
}
