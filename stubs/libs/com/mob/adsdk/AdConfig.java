package com.mob.adsdk;

// Stand-in for the mob ad SDK's AdConfig: built for AdSdk.init, which shows no ads and so keeps
// none of it.

public class AdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
