package com.zalroria.progress;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * While running, has every placed widget refreshed each PERIOD milliseconds by sending
 * ProgressAppWidget's UPDATE_ALL broadcast.
 */
public class ProgressWidgetService extends Service {
    static final long PERIOD = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateAll = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(ProgressAppWidget.ACTION_UPDATE_ALL).setClass(ProgressWidgetService.this, ProgressAppWidget.class));
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started again by each caller; only one refresh loop runs.
        handler.removeCallbacks(updateAll);
        handler.post(updateAll);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateAll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
