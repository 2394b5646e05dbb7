/*
 * NewsInfoActivity uses only the first element of data and reads its title, post_date and content;
 * the other fields serve list rows.
 */
package com.torlenor.wypz.bean;

import java.util.List;

/**
 * News answered by NnewsListA (list) and NnewsInfoA (one item with its content): {data:[...]}.
 */
public class XinwenBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * tid is an int and stays 0 when the key is missing.
         */
        private int tid;
        private String title;
        private String desc;
        private String post_date;
        private String thumb;
        private String content;

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getThumb() {
            return thumb;
        }

        public String getContent() {
            return content;
        }
    }
}
