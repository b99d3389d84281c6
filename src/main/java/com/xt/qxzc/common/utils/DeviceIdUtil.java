package com.xt.qxzc.common.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * ANDROID_ID, or when the system has none, a random UUID made once and kept in preferences
     * under "deviceId" (logout does not remove it).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = UtilPreferences.getString(context, "deviceId");
            if (id == null) {
                id = UUID.randomUUID().toString();
                UtilPreferences.putString(context, "deviceId", id);
            }
        }
        return id;
    }
}
