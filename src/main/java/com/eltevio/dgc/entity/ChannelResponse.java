package com.eltevio.dgc.entity;

import java.util.List;

/**
 * The classify list: the kinds of channels the app shows in its horizontal row.
 */
public class ChannelResponse {
    private List<ClassifyListBean> list;

    public List<ClassifyListBean> getList() {
        return list;
    }

    /**
     * One kind of channel in the row.
     */
    public static class ClassifyListBean {
        private String classify_name;
        private String img_id;
        /**
         * kind_status is a String, unlike the int k_status of posts, so parse it before comparing
         * numbers.
         */
        private String kind_status;

        public String getClassify_name() {
            return classify_name;
        }

        public String getImg_id() {
            return img_id;
        }

        public String getKind_status() {
            return kind_status;
        }
    }
}
