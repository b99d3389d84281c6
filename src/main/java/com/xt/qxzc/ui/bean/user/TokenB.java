/*
 * Gson target for a response with an int code, a token string, a msg string and data typed as a
 * plain string.
 */
package com.xt.qxzc.ui.bean.user;

import com.google.gson.annotations.SerializedName;

public class TokenB {

    @SerializedName("code")
    public int code;
    @SerializedName("token")
    public String token;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;

}
