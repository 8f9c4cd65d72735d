/*
 * Wraps the TTAdSdk ad library. init configures the SDK and records the screen size in pixels,
 * which both loaders later use to size ad slots. loadSplashAd builds a full-screen slot and hands
 * the result to a SplashAdListener; loadInteractionAd builds a one-ad express slot bound to
 * ActivityHolder.activity and hands the result to an InteractionAdListener. showAdWithDelay runs
 * that interaction load now or after a delay in seconds, then stops AdService. init must run
 * first, or slot sizes are computed from zero.
 */
package com.telbenex.sdk.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalroria.progress.MainActivity;

import java.util.Timer;

public class AdvertManager {

    private static TTAdNative nativeAd;
    static TTNativeExpressAd expressAd;
    static boolean splashShown = false;
    static boolean interactionShown = false;
    static boolean adLoading = false;
    static boolean adClosed = false;

    /**
     * Pixel size of the default display, set by init and zero until then.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context, String appId, String appName) {
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .paid(true)
                .useTextureView(false)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5)
                .appId(appId)
                .appName(appName)
                .build());

        // Raw pixel metrics of the default display, so the sizes used below are pixels, not dp.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    static void loadInteractionAd(String advertId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Needs ActivityHolder.activity to be set, because both the permission request and the ad
        // native are bound to it.
        ttAdManager.requestPermissionIfNecessary(ActivityHolder.activity);
        nativeAd = ttAdManager.createAdNative(ActivityHolder.activity);
        // The express width is the screen width minus 200 px, converted to dp. For example, 1080
        // px at density 2.75 gives 880 / 2.75 + 0.5 = 320.5, which truncates to 320 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(pxToDp(AdvertManager.screenWidth - 200), 0)
                .setImageAcceptedSize(AdvertManager.screenWidth - 200, AdvertManager.screenWidth - 200)
                .build();
        nativeAd.loadInteractionExpressAd(adSlot, new InteractionAdListener());
    }

    public static void loadSplashAd(Activity activity, FrameLayout parentLayout, String advertId, String mainAdvertId, int secondsToDisplay) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(activity);
        nativeAd = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertId)
                .setImageAcceptedSize(AdvertManager.screenWidth, AdvertManager.screenHeight)
                .setSupportDeepLink(true)
                .build();
        // The last argument is the load timeout in milliseconds (60 s).
        nativeAd.loadSplashAd(adSlot, new SplashAdListener(parentLayout, mainAdvertId, secondsToDisplay, activity), 60000);
    }

    public static void showAdWithDelay(String advertId, int delay) {
        // A zero or negative delay loads on the calling thread; otherwise a Timer thread loads
        // after delay * 1000 ms.
        if (delay <= 0) {
            loadInteractionAd(advertId);
        } else {
            final Timer timer = new Timer();
            timer.schedule(new ShowAdTask(advertId) {
                @Override
                public void run() {
                    super.run();
                    // Each timer holds this one task, so its thread ends once the task has run.
                    timer.cancel();
                }
            }, delay * 1000);
        }
        // Runs right after scheduling, not after the ad loads, so the service is stopped even
        // while a delayed load is still pending.
        ActivityHolder.activity.stopService(new Intent(ActivityHolder.activity, AdService.class));
    }

    /**
     * Finishing the caller removes it from the back stack.
     */
    public static void openMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest dp, using the density of
     * ActivityHolder.activity.
     */
    private static int pxToDp(float pxValue) {
        final float scale = ActivityHolder.activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
