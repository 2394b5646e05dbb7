/*
 * Holder for one cargo offer's details. The single record sits at messageHelper.entity, not in a
 * list, so it is reached through getMessageHelper and then getEntity. It repeats the route and
 * item fields of a HuoyunList row under the same names. It adds itemValue, the two times, both
 * contact pairs and vtype, vlength and vbox.
 */
package com.torlenor.wypz.bean;

/**
 * One cargo offer answered by ReceiptDetail.action: {messageHelper:{entity:{...}}}.
 */
public class HuoyunInfo {
    /**
     * This is null when the answer carries no messageHelper; check it and entity before reading
     * fields.
     */
    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public static class MessageHelperBean {
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Unlike the rows of the other lists, EntityBean is not Serializable, so as it stands it
         * cannot be put in an Intent as a serializable extra.
         */
        public static class EntityBean {
            /**
             * The origin is split into fprovince, fromCity and area, and the destination into
             * tprovince, toCity and toarea; a full place name needs the three parts joined.
             */
            private String fprovince;
            private String fromCity;
            private String area;
            private String tprovince;
            private String toCity;
            private String toarea;
            private String itemName;
            /**
             * Weight, value, distance and cost arrive as strings, so sums or sorting need parsing
             * with care for null or non-numeric text.
             */
            private String itemWeight;
            private String itemValue;
            private String distance;
            private String shippingCost;
            /**
             * pickupTime and receiveTime are kept as the server formats them; nothing here parses
             * them.
             */
            private String pickupTime;
            private String receiveTime;
            private String shipper;
            private String shipperPhone;
            private String consignee;
            private String consigneePhone;
            private String vtype;
            private String vlength;
            private String vbox;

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

            public String getItemValue() {
                return itemValue;
            }

            public String getDistance() {
                return distance;
            }

            public String getShippingCost() {
                return shippingCost;
            }

            public String getPickupTime() {
                return pickupTime;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public String getShipper() {
                return shipper;
            }

            public String getShipperPhone() {
                return shipperPhone;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public String getVtype() {
                return vtype;
            }

            public String getVlength() {
                return vlength;
            }

            public String getVbox() {
                return vbox;
            }
        }
    }
}
