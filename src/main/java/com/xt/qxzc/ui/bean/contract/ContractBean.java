package com.xt.qxzc.ui.bean.contract;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * Contracts on offer (contract/getList); data is null when the key is absent.
 */
public class ContractBean extends AppBean {

    @SerializedName("data")
    public List<child> data;

    public static class child implements Serializable {
        public String id;
        public String name;
        public String days;
        /**
         * A fraction: "0.05" is 5%.
         */
        public String profit;
        /**
         * The minimum purchase.
         */
        public String gpbNum;
        public String createTime;
    }
}
