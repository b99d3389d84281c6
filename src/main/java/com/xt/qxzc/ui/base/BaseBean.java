/*
 * Carries a numeric code and a message, defaulting to 0 and an empty string.
 */
package com.xt.qxzc.ui.base;

public class BaseBean {

    public int code = 0;
    public String msg = "";

}
