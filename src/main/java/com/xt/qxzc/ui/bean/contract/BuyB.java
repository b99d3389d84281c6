/*
 * Gson target for a response that carries only an int code and a msg string.
 */
package com.xt.qxzc.ui.bean.contract;

import com.google.gson.annotations.SerializedName;

public class BuyB {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

}
