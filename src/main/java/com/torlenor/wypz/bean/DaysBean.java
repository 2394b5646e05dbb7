/*
 * Holder for the hot express list. getData gives the rows, each with content, rec_time_desc and
 * view_num, all kept as strings, view_num included.
 */
package com.torlenor.wypz.bean;

import java.util.List;

/**
 * Hot express news answered by express_hot_list: {data:[...]}.
 */
public class DaysBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String rec_time_desc;
        private String view_num;

        public String getContent() {
            return content;
        }

        public String getRec_time_desc() {
            return rec_time_desc;
        }

        public String getView_num() {
            return view_num;
        }
    }
}
