package com.xt.qxzc.common.utils;

import android.content.Context;

public class TextViewUtils {

    /**
     * The dimension resource in sp, as TextView.setTextSize(float) expects.
     */
    public static float getTextSize(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
