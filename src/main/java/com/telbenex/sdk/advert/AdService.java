package com.telbenex.sdk.advert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has the ad ADVERT_ID shown after DELAY seconds. showAdWithDelay stops this service.
 */
public class AdService extends Service {
    static final String ADVERT_ID = "advertId";
    static final String DELAY = "delay";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdvertManager.showAdWithDelay(intent.getStringExtra(ADVERT_ID), intent.getIntExtra(DELAY, 0));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
