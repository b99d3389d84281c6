/*
 * Gson maps the "data" object of the member/getInfo answer onto DATA by matching field names.
 * DATA's fields are private and have getters only, so code outside DATA reads the member's values
 * but cannot change them.
 */
package com.xt.qxzc.ui.bean.user;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;

/**
 * The signed-in member (member/getInfo); every field of data is a string as sent.
 */
public class userBean extends AppBean {
    /**
     * Stays null when the answer has no "data" key.
     */
    @SerializedName("data")
    public DATA data;

    /**
     * Serializable, so a parsed member can be put into an Intent or Bundle.
     */
    public static class DATA implements Serializable {
        private String id;
        private String memberNo;
        private String memberName;
        private String type;
        private String nickName;
        /**
         * gpb, usableGpb and frozenGpb are amounts kept as the strings sent, so each caller must
         * parse them before doing any arithmetic.
         */
        private String gpb;
        private String usableGpb;
        private String frozenGpb;
        /**
         * id, memberName, memberNo, nickName, inviteCode and stateCode match the preference keys
         * that signing in saves.
         */
        private String inviteCode;
        private String moneyUrl;
        private String parentId;
        private String higherId;
        private String status;
        private String createTime;
        private String updateTime;
        private String remark;
        private String avatarUrl;
        private String stateCode;
        private String xz;
        private String code;
        /**
         * Also a string as sent, like every other field here.
         */
        private String contractNum;

        public String getId() {
            return id;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getType() {
            return type;
        }

        public String getNickName() {
            return nickName;
        }

        public String getGpb() {
            return gpb;
        }

        public String getUsableGpb() {
            return usableGpb;
        }

        public String getFrozenGpb() {
            return frozenGpb;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getMoneyUrl() {
            return moneyUrl;
        }

        public String getParentId() {
            return parentId;
        }

        public String getHigherId() {
            return higherId;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getStateCode() {
            return stateCode;
        }

        public String getXz() {
            return xz;
        }

        public String getCode() {
            return code;
        }

        public String getContractNum() {
            return contractNum;
        }
    }
}
