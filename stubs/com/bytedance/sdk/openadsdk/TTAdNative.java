// Stand-in of the ad SDK, which no registry serves: plain placeholder ads, no ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in of the ad SDK's loader. It answers on the main thread: a request without an app id
 * or code id fails, any other gets a placeholder ad. It answers at once, so a timeout never
 * comes.
 */
public class TTAdNative {
    static final int ERROR_NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;
    private final TTAdConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (servable(adSlot)) {
                    listener.onSplashAdLoad(new TTSplashAd(placeholder(context, Color.rgb(0x1e, 0x4f, 0x9c))));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + adSlot.codeId);
                }
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (servable(adSlot)) {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + adSlot.codeId);
                }
            }
        });
    }

    private boolean servable(AdSlot adSlot) {
        return config != null && !TextUtils.isEmpty(config.appId) && !TextUtils.isEmpty(adSlot.codeId);
    }

    /**
     * The placeholder ad: a solid block with the word AD in white.
     */
    static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
