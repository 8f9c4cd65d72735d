/*
 * Receives the splash load result. A loaded splash replaces whatever parentLayout held, and
 * showing it sets AdvertManager.splashShown. A failed load, a load timeout and the end of the
 * splash's own display each lead to openMain. openMain opens the main screen and starts AdService
 * with the main ad id and the delay.
 */
package com.telbenex.sdk.advert;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash in parentLayout. When it ends, fails or times out, the main screen opens and
 * AdService has the main ad shown after secondsToDisplay.
 */
public class SplashAdListener implements TTAdNative.SplashAdListener {
    private final FrameLayout parentLayout;
    private final String mainAdvertId;
    private final int secondsToDisplay;
    private final Activity activity;

    public SplashAdListener(FrameLayout parentLayout, String mainAdvertId, int secondsToDisplay, Activity activity) {
        this.parentLayout = parentLayout;
        this.mainAdvertId = mainAdvertId;
        this.secondsToDisplay = secondsToDisplay;
        this.activity = activity;
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Only show and time-over are handled; after a successful load, the splash's time running
        // out is what moves on to the main screen.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                AdvertManager.splashShown = true;
            }

            @Override
            public void onAdTimeOver() {
                openMain();
            }
        });
        // Clearing first leaves this splash view as the layout's only child.
        parentLayout.removeAllViews();
        parentLayout.addView(ad.getSplashView());
    }

    @Override
    public void onError(int code, String message) {
        openMain();
    }

    @Override
    public void onTimeout() {
        openMain();
    }

    private void openMain() {
        AdvertManager.openMainActivity(activity);
        activity.startService(new Intent(activity, AdService.class)
                .putExtra(AdService.ADVERT_ID, mainAdvertId)
                .putExtra(AdService.DELAY, secondsToDisplay));
    }
}
