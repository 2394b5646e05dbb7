/*
 * Holder for the news list, where readers go through getMessageHelper and then getList. Every row
 * is Serializable, so a row can be put whole in an Intent extra.
 */
package com.torlenor.wypz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Logistics news answered by loadMoreNewsM.action: {messageHelper:{list:[...]}}.
 */
public class FaxianList {
    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public static class MessageHelperBean {
        /**
         * This is null, not empty, when the answer has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One article; content is HTML. */
        public static class ListBean implements Serializable {
            private String title;
            private String sendtime;
            private String typeZ;
            /**
             * photo1 is a single image reference and may be null or empty.
             */
            private String photo1;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getSendtime() {
                return sendtime;
            }

            public String getTypeZ() {
                return typeZ;
            }

            public String getPhoto1() {
                return photo1;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
