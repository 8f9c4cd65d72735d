/*
 * Takes the loaded interaction ad, stores it in AdvertManager.expressAd and renders it. Once
 * rendering succeeds, it shows the ad over the activity that ActivityHolder last saw resumed.
 * Flags in AdvertManager record that the ad was shown and, later, that it was closed.
 */
package com.telbenex.sdk.advert;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Keeps the loaded ad in AdvertManager.expressAd, renders it and shows it over
 * ActivityHolder.activity once it is rendered.
 */
public class InteractionAdListener implements TTAdNative.NativeExpressAdListener {

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad of the list is kept.
        AdvertManager.expressAd = ads.get(0);
        AdvertManager.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdvertManager.expressAd.showInteractionExpressAd(ActivityHolder.activity);
                AdvertManager.interactionShown = true;
            }

            @Override
            public void onAdDismiss() {
                AdvertManager.adClosed = true;
            }
        });
        // Rendering starts only after the listener is set, so onRenderSuccess reaches it.
        AdvertManager.expressAd.render();
    }
}
