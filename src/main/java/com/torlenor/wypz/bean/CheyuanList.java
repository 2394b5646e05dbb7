/*
 * Holder for the vehicle list. getResult gives the rows directly, with no messageHelper wrapper,
 * and each row is Serializable so it can be passed whole as an Intent extra.
 */
package com.torlenor.wypz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicle list answered by cheyuan.aspx: {result:[...]}.
 */
public class CheyuanList {
    /**
     * This is null when the key is missing from the answer, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /** One vehicle and its owner. */
    public static class ResultBean implements Serializable {
        /**
         * All fields are strings kept as sent, phone numbers and sizes included; thumb holds an
         * image reference and may be null.
         */
        private String chezhuname;
        private String chezhumobile;
        private String sportscode;
        private String drivercode;
        private String thumb;
        private String svehiclemodel;
        private String svehiclelength;
        private String svehicleweight;
        private String strlocation;
        private String transportcompany;

        public String getChezhuname() {
            return chezhuname;
        }

        public String getChezhumobile() {
            return chezhumobile;
        }

        public String getSportscode() {
            return sportscode;
        }

        public String getDrivercode() {
            return drivercode;
        }

        public String getThumb() {
            return thumb;
        }

        public String getSvehiclemodel() {
            return svehiclemodel;
        }

        public String getSvehiclelength() {
            return svehiclelength;
        }

        public String getSvehicleweight() {
            return svehicleweight;
        }

        public String getStrlocation() {
            return strlocation;
        }

        public String getTransportcompany() {
            return transportcompany;
        }
    }
}
