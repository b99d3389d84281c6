/*
 * Opens a tel: URI for the given number: callPhone places the call at once, and callNotRealyPhone
 * only fills in the dialer.
 */
package com.xt.qxzc.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phone){
        // ACTION_CALL requires the CALL_PHONE permission at runtime.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 拨号
     */
    public static void callNotRealyPhone(Context context, String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
