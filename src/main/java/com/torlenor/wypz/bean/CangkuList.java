/*
 * Plain holder for the warehouse list, with each level of the JSON nesting as one nested class. A
 * reader walks getMessageHelper, getEntity and getResult to reach the rows. There are no setters
 * or constructors, so the fields can only be set by a parser that writes them directly, and they
 * are read-only afterwards.
 */
package com.torlenor.wypz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Warehouse list answered by findSearchWareHouse.action: {messageHelper:{entity:{result:[...]}}}.
 */
public class CangkuList {
    /**
     * This is null when the answer lacks messageHelper, so callers must check each level, since
     * any of messageHelper, entity and result may be absent.
     */
    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    /**
     * Middle wrapper layer; it carries only entity.
     */
    public static class MessageHelperBean {
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Holds only the result array.
         */
        public static class EntityBean {
            /**
             * Rows keep the server's order; this is null rather than empty when the key is
             * missing, and an empty array gives an empty list.
             */
            private List<ResultBean> result;

            public List<ResultBean> getResult() {
                return result;
            }

            /** One warehouse; image paths are relative to the image host. */
            public static class ResultBean implements Serializable {
                /**
                 * All fields are strings, including sizes and counts such as roomArea, layerNum
                 * and layerHigh, so any arithmetic needs parsing first and must handle null or
                 * non-numeric text. Being Serializable lets a row be put in an Intent as a
                 * serializable extra.
                 */
                private String title;
                private String companyName;
                private String contacter;
                private String phone;
                private String province;
                private String city;
                private String address;
                private String storageType;
                private String structs;
                private String roomArea;
                private String roomAreaUnit;
                private String layerNum;
                private String layerHigh;
                private String floor;
                private String fireProof;
                private String ckIt;
                private String service;
                private String carry;
                private String carryTool;
                /**
                 * These are four separate slots rather than a list, so a gallery has to test each
                 * one for null or empty text and skip the gaps.
                 */
                private String image1;
                private String image2;
                private String image3;
                private String image4;

                /**
                 * Every getter returns the raw field, possibly null, and none substitutes a
                 * default; Validate.isNullTodefault can supply one when displaying.
                 */
                public String getTitle() {
                    return title;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public String getContacter() {
                    return contacter;
                }

                public String getPhone() {
                    return phone;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getAddress() {
                    return address;
                }

                public String getStorageType() {
                    return storageType;
                }

                public String getStructs() {
                    return structs;
                }

                public String getRoomArea() {
                    return roomArea;
                }

                public String getRoomAreaUnit() {
                    return roomAreaUnit;
                }

                public String getLayerNum() {
                    return layerNum;
                }

                public String getLayerHigh() {
                    return layerHigh;
                }

                public String getFloor() {
                    return floor;
                }

                public String getFireProof() {
                    return fireProof;
                }

                public String getCkIt() {
                    return ckIt;
                }

                public String getService() {
                    return service;
                }

                public String getCarry() {
                    return carry;
                }

                public String getCarryTool() {
                    return carryTool;
                }

                public String getImage1() {
                    return image1;
                }

                public String getImage2() {
                    return image2;
                }

                public String getImage3() {
                    return image3;
                }

                public String getImage4() {
                    return image4;
                }
            }
        }
    }
}
