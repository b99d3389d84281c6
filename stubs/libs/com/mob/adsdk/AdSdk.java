package com.mob.adsdk;

// Stand-in for the mob ad SDK: no ads are shown. A reward video request reports load, show,
// reward, complete and close, in that order, on the main looper.

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config, Object listener) {
    }

    public void setUserId(String userId) {
    }

    public void loadRewardVideoAd(Activity activity, final String posId, boolean muted,
                                  final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoad(posId);
            listener.onAdShow(posId);
            listener.onReward(posId);
            listener.onVideoComplete(posId);
            listener.onAdClose(posId);
        });
    }

    public interface RewardVideoAdListener {
        void onAdLoad(String posId);

        void onVideoCached(String posId);

        void onAdShow(String posId);

        void onReward(String posId);

        void onAdClick(String posId);

        void onVideoComplete(String posId);

        void onAdClose(String posId);

        void onError(String posId, int code, String message);
    }
}
