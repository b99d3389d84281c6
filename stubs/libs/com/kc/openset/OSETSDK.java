package com.kc.openset;

// Stand-in for the OSET ad SDK: init takes the app key; no ads are shown.

import android.content.Context;

public class OSETSDK {

    private static final OSETSDK INSTANCE = new OSETSDK();

    public static OSETSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
    }
}
