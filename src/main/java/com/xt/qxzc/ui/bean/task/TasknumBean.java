package com.xt.qxzc.ui.bean.task;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;

/**
 * Answer of member/addVideoNum: data.cnt is today's new count of views.
 */
public class TasknumBean extends AppBean {
    @SerializedName("data")
    public DATA data;

    public static class DATA implements Serializable {
        private String cnt;

        public String getCnt() {
            return cnt;
        }
    }
}
