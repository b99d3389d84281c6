/*
 * Int codes for a locating status: initial, in progress, succeeded and failed.
 */
package com.xt.qxzc.ui.bean.city;

public class LocateState {
    public static final int INIT = 999;
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
