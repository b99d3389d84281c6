/*
 * Gson target for a list response. The rows key maps to a list of child records, total maps to an
 * int, and totalGpb and totalXz map to strings. Each child is a flat Serializable record of string
 * fields, with one getter and one setter per field. Every amount and date therefore arrives as
 * text, and callers must parse it before doing arithmetic. The child fields have no
 * @SerializedName, so under Gson's default naming policy each JSON key must match its Java field
 * name exactly.
 */
package com.xt.qxzc.ui.bean.everyd;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

public class EveryBean extends AppBean {

    /**
     * Filled from the JSON key rows; the field has no initializer, so it stays null when that key
     * is absent and must be checked before iterating.
     */
    @SerializedName("rows")
    public List<child> rows;
    /**
     * A primitive int, so a missing total reads as 0 rather than null; nothing here checks that it
     * matches rows.size().
     */
    @SerializedName("total")
    public int total;
    /**
     * Kept as a string rather than a number, so it must be parsed before any sum or comparison.
     */
    @SerializedName("totalGpb")
    public String totalGpb;

    /**
     * Also text, like totalGpb; it is parsed nowhere in this class.
     */
    @SerializedName("totalXz")
    public String totalXz;

    /**
     * Static nested, so Gson can build a row without an enclosing EveryBean; Serializable lets a
     * single row be passed as an Intent extra.
     */
    public static class child implements Serializable {

        /**
         * The fields are public and also have accessors that touch the same storage, so a direct
         * write and a setter call have the same effect.
         */
        public String id;
        public String memberId;
        public String fromMemberId;
        public String memberContractId;
        public String profitGpb;
        public String profitParentGpb;
        public String profitHigherGpb;
        /**
         * Both dates are kept as raw JSON text, and no format is enforced here.
         */
        public String settleDate;
        public String createTime;
        public String lowerLevel;
        public String contractName;
        public String buyGpb;
        public String fromMemberName;
        public String memberNo;
        public String memberName;
        public String profitXz;
        /**
         * A plain string; no set of allowed values is defined or checked in this class.
         */
        public String type;

        /**
         * Each accessor only reads or writes its field, with no copying or validation, so a null
         * from the JSON passes straight through.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getFromMemberId() {
            return fromMemberId;
        }

        public void setFromMemberId(String fromMemberId) {
            this.fromMemberId = fromMemberId;
        }

        public String getMemberContractId() {
            return memberContractId;
        }

        public void setMemberContractId(String memberContractId) {
            this.memberContractId = memberContractId;
        }

        public String getProfitGpb() {
            return profitGpb;
        }

        public void setProfitGpb(String profitGpb) {
            this.profitGpb = profitGpb;
        }

        public String getProfitParentGpb() {
            return profitParentGpb;
        }

        public void setProfitParentGpb(String profitParentGpb) {
            this.profitParentGpb = profitParentGpb;
        }

        public String getProfitHigherGpb() {
            return profitHigherGpb;
        }

        public void setProfitHigherGpb(String profitHigherGpb) {
            this.profitHigherGpb = profitHigherGpb;
        }

        public String getSettleDate() {
            return settleDate;
        }

        public void setSettleDate(String settleDate) {
            this.settleDate = settleDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLowerLevel() {
            return lowerLevel;
        }

        public void setLowerLevel(String lowerLevel) {
            this.lowerLevel = lowerLevel;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getBuyGpb() {
            return buyGpb;
        }

        public void setBuyGpb(String buyGpb) {
            this.buyGpb = buyGpb;
        }

        public String getFromMemberName() {
            return fromMemberName;
        }

        public void setFromMemberName(String fromMemberName) {
            this.fromMemberName = fromMemberName;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(String memberNo) {
            this.memberNo = memberNo;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getProfitXz() {
            return profitXz;
        }

        public void setProfitXz(String profitXz) {
            this.profitXz = profitXz;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
