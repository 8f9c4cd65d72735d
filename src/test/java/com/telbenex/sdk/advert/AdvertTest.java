/*
 * Runs the ad package under Robolectric. One test follows the splash through AdService to the main
 * ad's dialog over MainActivity. The other shows that a failing splash still reaches MainActivity.
 */
package com.telbenex.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zalroria.progress.MainActivity;
import com.zalroria.progress.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The ad package as the app's start uses it: splash, then the main ad over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Test
    public void afterSplashMainAdShowsOverMainScreenAndServiceStops() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Advances the main looper's clock by three seconds so the splash path can finish and
        // start both the main screen and AdService.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        Intent adIntent = shadowOf(splash).getNextStartedService();
        assertEquals(AdService.class.getName(), adIntent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();

        // Starting the service runs showAdWithDelay, after which the service is expected to be
        // stopped.
        Robolectric.buildService(AdService.class, adIntent).create().startCommand(0, 1);
        assertEquals(AdService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Right after the start no dialog exists yet, because the ad waits out its delay first.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // ShowAdTask runs on a timer in real time and posts the load to the main looper. The test
        // therefore sleeps and idles the main looper for up to ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The owner is MainActivity because ActivityHolder recorded it when it resumed.
        assertSame(main, ad.getOwnerActivity());
    }

    @Test
    public void splashThatFailsStillOpensMainScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertManager.init(host, "5000001", "progress");
        FrameLayout layout = new FrameLayout(host);
        // With an empty splash id, the test expects the failing path: no view in the layout, the
        // host finishing and MainActivity started.
        AdvertManager.loadSplashAd(host, layout, "", "945000001", 3);
        ShadowLooper.idleMainLooper();
        assertEquals(0, layout.getChildCount());
        assertTrue(host.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
