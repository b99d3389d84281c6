package com.xt.qxzc.common.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Status bar height in pixels from the system dimension "status_bar_height", or 0 without it.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
