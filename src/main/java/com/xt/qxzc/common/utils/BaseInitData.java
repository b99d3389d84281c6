package com.xt.qxzc.common.utils;

import android.content.Context;

public class BaseInitData {

    /**
     * Set by MyApplication.onCreate; null before that.
     */
    public static Context applicationContext;
}
