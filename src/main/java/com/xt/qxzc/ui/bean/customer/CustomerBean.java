package com.xt.qxzc.ui.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * Customer-service contacts (member/getKefuList); data is null when the key is absent.
 */
public class CustomerBean extends AppBean {

    @SerializedName("data")
    public List<child> data;

    public static class child implements Serializable {
        private String headimg;
        private String name;
        /**
         * Address asked for the contact's chat token.
         */
        private String url;

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
