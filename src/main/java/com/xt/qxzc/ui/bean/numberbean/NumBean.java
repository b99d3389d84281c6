/*
 * Gson target whose data key maps to a DATA holder of five string fields, each with a plain getter
 * and setter. The fields are also public, so code may read them directly. Every value, including
 * contractNum, arrives as text and must be parsed before any arithmetic.
 */
package com.xt.qxzc.ui.bean.numberbean;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;

public class NumBean extends AppBean {
    /**
     * Null when the response has no data object, so check it before reading any field.
     */
    @SerializedName("data")
    public DATA data;

    public static class DATA implements Serializable{
        public String xz;
        public String gpb;
        public String hyGpb;
        public String teamGpb;
        public String contractNum;


        public String getXz() {
            return xz;
        }

        public void setXz(String xz) {
            this.xz = xz;
        }

        public String getGpb() {
            return gpb;
        }

        public void setGpb(String gpb) {
            this.gpb = gpb;
        }

        public String getHyGpb() {
            return hyGpb;
        }

        public void setHyGpb(String hyGpb) {
            this.hyGpb = hyGpb;
        }

        public String getTeamGpb() {
            return teamGpb;
        }

        public void setTeamGpb(String teamGpb) {
            this.teamGpb = teamGpb;
        }

        public String getContractNum() {
            return contractNum;
        }

        public void setContractNum(String contractNum) {
            this.contractNum = contractNum;
        }
    }
}
