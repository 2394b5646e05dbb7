/*
 * Holder for the industry news list. getData gives the rows, each with an int news_id, a title and
 * addtime as a string; news_id stays 0 when the key is missing.
 */
package com.torlenor.wypz.bean;

import java.util.List;

/**
 * Industry news answered by newsInfo.htm: {data:[...]}.
 */
public class KuaixunList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int news_id;
        private String news_title;
        private String addtime;

        public int getNews_id() {
            return news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
