/*
 * Holder for the cargo list, whose rows are reached through getMessageHelper, getEntity and
 * getResult. Each row carries the route, item and cost fields plus an int id. Unlike the rows of
 * the other lists, ResultBean is not Serializable.
 */
package com.torlenor.wypz.bean;

import java.util.List;

/**
 * Cargo list answered by findSearchReceipt.action: {messageHelper:{entity:{result:[...]}}}.
 */
public class HuoyunList {
    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public static class MessageHelperBean {
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {
            /**
             * This is null, not empty, when result is missing; an empty array gives an empty list.
             */
            private List<ResultBean> result;

            public List<ResultBean> getResult() {
                return result;
            }

            /** One cargo offer as shown in a list row. */
            public static class ResultBean {
                /**
                 * This is the only numeric field, and it stays 0 when the key is missing, so 0
                 * cannot be told apart from an absent id.
                 */
                private int id;
                /**
                 * Route and item fields use the same names as in HuoyunInfo.EntityBean, so a row
                 * and the detail record expose matching getters.
                 */
                private String fprovince;
                private String fromCity;
                private String area;
                private String tprovince;
                private String toCity;
                private String toarea;
                private String itemName;
                private String itemWeight;
                private String distance;
                private String shippingCost;

                public int getId() {
                    return id;
                }

                public String getFprovince() {
                    return fprovince;
                }

                public String getFromCity() {
                    return fromCity;
                }

                public String getArea() {
                    return area;
                }

                public String getTprovince() {
                    return tprovince;
                }

                public String getToCity() {
                    return toCity;
                }

                public String getToarea() {
                    return toarea;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getItemWeight() {
                    return itemWeight;
                }

                public String getDistance() {
                    return distance;
                }

                public String getShippingCost() {
                    return shippingCost;
                }
            }
        }
    }
}
