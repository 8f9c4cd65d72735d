package com.telbenex.sdk.advert;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Loads the interaction ad on the main thread once the timer's delay is over.
 */
public class ShowAdTask extends TimerTask {
    private final String advertId;

    public ShowAdTask(String advertId) {
        this.advertId = advertId;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdvertManager.loadInteractionAd(advertId);
            }
        });
    }
}
