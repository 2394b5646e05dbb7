/*
 * Holder for the company search. The rows sit three levels deep, reached by getMessageHelper,
 * getEntity and getResult, and each row is Serializable so it can be passed whole in an Intent
 * extra.
 */
package com.torlenor.wypz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Supply-chain companies answered by findSearchUser2.action: {messageHelper:{entity:{result:[...]}}}.
 */
public class GyinglianList {
    /**
     * Any of the three levels may be null when its key is absent, so each step needs a check.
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

        public static class EntityBean {
            private List<ResultBean> result;

            public List<ResultBean> getResult() {
                return result;
            }

            /** One company; xphoto1 and zhiZhao are image paths. */
            public static class ResultBean implements Serializable {
                /**
                 * Every field is a string kept as sent, and none gets a default. A missing key
                 * leaves null, which Validate.isNullTodefault turns into a fallback for display.
                 */
                private String companyName;
                private String address;
                private String jianJie;
                private String service;
                private String xphoto1;
                private String zhiZhao;

                public String getCompanyName() {
                    return companyName;
                }

                public String getAddress() {
                    return address;
                }

                public String getJianJie() {
                    return jianJie;
                }

                public String getService() {
                    return service;
                }

                public String getXphoto1() {
                    return xphoto1;
                }

                public String getZhiZhao() {
                    return zhiZhao;
                }
            }
        }
    }
}
