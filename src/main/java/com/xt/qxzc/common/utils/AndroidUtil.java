package com.xt.qxzc.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /**
     * The app's versionName from its package info, or "" if the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
