package com.xt.qxzc.ui.bean.city;

/**
 * One entry of assets/state.json: a region name and its dialling code.
 */
public class StateBean {
    public String city;
    public String code;
}
