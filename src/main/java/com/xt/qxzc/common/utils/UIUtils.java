package com.xt.qxzc.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the previous one.
 */
public class UIUtils {

    private static ProgressDialog progressDialog;

    /**
     * The context must be an Activity, since the dialog needs its window.
     */
    public static void showLoadingProgressDialog(Context context, String message) {
        cancelProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
