package com.xt.qxzc.ui.bean.team;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's children (member/getMember) and total, the size of the team.
 */
public class TeamBean extends AppBean {

    @SerializedName("total")
    public int total;
    @SerializedName("rows")
    public List<child> rows;

    public static class child implements Serializable {
        public String avatarUrl;
        public String memberName;
        public String memberNo;
        public String contractNum;
        public String createTime;
    }
}
