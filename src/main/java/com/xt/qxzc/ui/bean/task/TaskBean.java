/*
 * Gson target whose data key maps to a DATA holder of private string fields, read through getters
 * and setters. The fields form three groups, team, xz and hy, and each group has a remark, a flag,
 * an all count and a finish count. Declarations are interleaved with the accessors, so find a
 * field by its name rather than its position when editing. All counts are strings, so a caller
 * that compares the finish count with the all count must parse both first.
 */
package com.xt.qxzc.ui.bean.task;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;

public class TaskBean extends AppBean {
    @SerializedName("data")
    public DATA data;

    /**
     * Gson fills these private fields by their Java names under the default naming policy, so
     * renaming a field changes which JSON key fills it.
     */
    public static class DATA implements Serializable {
        private String teamAllNum;

        public String getTeamRemark() {
            return teamRemark;
        }

        public void setTeamRemark(String teamRemark) {
            this.teamRemark = teamRemark;
        }

        public String getXzRemark() {
            return xzRemark;
        }

        public void setXzRemark(String xzRemark) {
            this.xzRemark = xzRemark;
        }

        public String getHyRemark() {
            return hyRemark;
        }

        public void setHyRemark(String hyRemark) {
            this.hyRemark = hyRemark;
        }

        /**
         * The remark fields are declared after their accessors, which Java allows; the accessors
         * still read these same fields.
         */
        private String teamRemark;
        private String xzRemark;
        private String hyRemark;

        /**
         * Flags are strings, not booleans, and no accepted values are checked here.
         */
        public String getHyFlg() {
            return hyFlg;
        }

        public void setHyFlg(String hyFlg) {
            this.hyFlg = hyFlg;
        }

        public String getTeamFlg() {
            return teamFlg;
        }

        public void setTeamFlg(String teamFlg) {
            this.teamFlg = teamFlg;
        }

        private String hyFlg;
        private String teamFlg;
        /**
         * Counts stay as text and are null when their key is absent, so guard them before calling
         * Integer.parseInt.
         */
        private String hyFinishNum;
        private String xzAllNum;
        private String teamFinishNum ;
        private String xzFinishNum ;
        private String xzFlg ;
        private String hyAllNum ;

        public String getHyFinishNum() {
            return hyFinishNum;
        }

        public void setHyFinishNum(String hyFinishNum) {
            this.hyFinishNum = hyFinishNum;
        }

        public String getXzAllNum() {
            return xzAllNum;
        }

        public void setXzAllNum(String xzAllNum) {
            this.xzAllNum = xzAllNum;
        }

        public String getTeamFinishNum() {
            return teamFinishNum;
        }

        public void setTeamFinishNum(String teamFinishNum) {
            this.teamFinishNum = teamFinishNum;
        }

        public String getXzFinishNum() {
            return xzFinishNum;
        }

        public void setXzFinishNum(String xzFinishNum) {
            this.xzFinishNum = xzFinishNum;
        }

        public String getXzFlg() {
            return xzFlg;
        }

        public void setXzFlg(String xzFlg) {
            this.xzFlg = xzFlg;
        }

        public String getHyAllNum() {
            return hyAllNum;
        }

        public void setHyAllNum(String hyAllNum) {
            this.hyAllNum = hyAllNum;
        }

        /**
         * teamAllNum is declared first, but its accessors come last; it pairs with teamFinishNum
         * for the team group.
         */
        public String getTeamAllNum() {
            return teamAllNum;
        }

        public void setTeamAllNum(String teamAllNum) {
            this.teamAllNum = teamAllNum;
        }
    }
}
