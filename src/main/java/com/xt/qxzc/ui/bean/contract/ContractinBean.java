package com.xt.qxzc.ui.bean.contract;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's contracts (member/getMemContractPage); rows is null when the key is
 * absent.
 */
public class ContractinBean extends AppBean {

    @SerializedName("rows")
    public List<child> rows;

    public static class child implements Serializable {
        public String id;
        public String name;
        public String profit;
        public String buyGpb;
        /**
         * Profit paid so far.
         */
        public String statProfit;
        public String profitStartDay;
        public String profitEndDay;
    }
}
