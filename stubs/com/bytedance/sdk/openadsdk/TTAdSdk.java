// Stand-in of the ad SDK, which no registry serves: plain placeholder ads, no ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in of the ad SDK, which no registry serves: it keeps the config and serves plain
 * placeholder ads made on this device. No ad network is reached.
 */
public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager(config);
    }
}
