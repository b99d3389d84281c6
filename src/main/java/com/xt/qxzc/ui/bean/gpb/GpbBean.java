package com.xt.qxzc.ui.bean.gpb;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of balance changes (profit/getGpb) and totalGpb, their sum as a string.
 */
public class GpbBean extends AppBean {

    @SerializedName("rows")
    public List<child> rows;
    @SerializedName("totalGpb")
    public String totalGpb;

    public static class child implements Serializable {
        /**
         * Signed amount.
         */
        public String gpb;
        public String createTime;
        public String remark;
    }
}
