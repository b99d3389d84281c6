/*
 * Abstract Gson base for JSON responses, holding status keys (code, success, login, msg) and
 * paging counts (count, all_count, page_num); a key missing from the JSON leaves 0 or null.
 */
package com.xt.qxzc.bean;

import com.google.gson.annotations.SerializedName;

abstract public class AppBean {


    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public int success;
    @SerializedName("count")
    public int count;
    @SerializedName("all_count")
    public int all_count;
    @SerializedName("page_num")
    public int page_num;
    @SerializedName("msg")
    public String msg;

    @SerializedName("login")
    public int login;


}
