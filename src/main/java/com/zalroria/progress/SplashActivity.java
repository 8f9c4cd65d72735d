package com.zalroria.progress;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telbenex.sdk.advert.ActivityHolder;
import com.telbenex.sdk.advert.AdvertManager;

/**
 * The app's start: shows the splash ad, after which AdvertManager opens MainActivity.
 */
public class SplashActivity extends Activity {
    static final String APP_ID = "5000001";
    static final String SPLASH_ADVERT_ID = "887000001";
    static final String MAIN_ADVERT_ID = "945000001";
    static final int SECONDS_TO_DISPLAY = 3;
    private static final ActivityHolder activityHolder = new ActivityHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout splashLayout = new FrameLayout(this);
        setContentView(splashLayout);
        // Each launch in the same process comes here again; the one holder stays registered once.
        getApplication().unregisterActivityLifecycleCallbacks(activityHolder);
        getApplication().registerActivityLifecycleCallbacks(activityHolder);
        AdvertManager.init(this, APP_ID, getString(R.string.app_name));
        AdvertManager.loadSplashAd(this, splashLayout, SPLASH_ADVERT_ID, MAIN_ADVERT_ID, SECONDS_TO_DISPLAY);
    }
}
