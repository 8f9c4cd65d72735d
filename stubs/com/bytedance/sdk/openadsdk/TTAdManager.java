// Stand-in of the ad SDK, which no registry serves: plain placeholder ads, no ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in of the ad SDK's manager: asks for no permission and hands out the stand-in loader.
 */
public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, config);
    }
}
