/*
 * Gson model mapping the code, success, login and msg keys of a JSON response; absent keys leave 0
 * or null.
 */
package com.xt.qxzc.bean;

import com.google.gson.annotations.SerializedName;

public class Update {


    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public int success;
    @SerializedName("login")
    public int login;
    @SerializedName("msg")
    public String msg;
}
