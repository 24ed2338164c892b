/*
 * Carries the orders of one post: a ret flag and a list of OrderBean. Only OrderBean implements
 * Serializable, so a single order can be serialized on its own, but the whole answer cannot.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The orders of a post.
 */
public class OrderListApi {
    private boolean ret;
    /**
     * Null when the answer has no list.
     */
    private List<OrderBean> list;

    public boolean isRet() {
        return ret;
    }

    public List<OrderBean> getList() {
        return list;
    }

    /**
     * One order: who bought, and its number.
     */
    public static class OrderBean implements Serializable {
        /**
         * An int here, while DatePayEvent carries the order id as a String, so the two need
         * converting when compared.
         */
        private int order_id;
        private String order_sn;
        private String uid;
        private String user_name;
        private String phone;
        /**
         * Only readable: the class has no setter for status, unlike the buyer fields.
         */
        private String status;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStatus() {
            return status;
        }
    }
}
