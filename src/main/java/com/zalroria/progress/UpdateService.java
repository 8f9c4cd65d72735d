/*
 * Serves the rows of each widget's list. The host gets one ListRemoteViewsFactory per widget
 * intent. That factory loads the JSON list saved under the widget's id, or the shared "pro" list
 * if that entry is empty. For each entry it turns the elapsed share of the span from start to end
 * into a progress bar and a percentage. Entries that repeat daily, monthly or yearly are first
 * moved onto the current day, month or year.
 */
package com.zalroria.progress;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateService extends RemoteViewsService {
        private static final String TAG = "ContentValues";

        @Override
        public void onStart(Intent intent,int startId) {
            super.onCreate();
        }

        @Override
        public IBinder onBind(Intent intent){
            return super.onBind(intent);
        }

        @Override
        public RemoteViewsFactory onGetViewFactory(Intent intent) {
            // Each call builds a new factory bound to the widget id in this intent; it is given
            // the application context, not the service.
            return new ListRemoteViewsFactory(this.getApplicationContext(), intent);
        }

    /**
     * Holds one widget's entries in progressList and renders each entry as a row with a title, a
     * bar and a percentage.
     */
    class ListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
        private final Context mContext;
        private final int appWidgetId;
        // widget里的ListView对应的数据
        private List<ProgressEntity> progressList = new ArrayList<>();

        /**
         * The list is read in onDataSetChanged, which the host calls when this factory is new and
         * again each time the widget is notified, so a saved change shows.
         */
        public ListRemoteViewsFactory(Context context, Intent intent){
            mContext = context;
            // If the extra is missing, the invalid id becomes the preference key, and its string
            // is looked up like any other id.
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (Looper.myLooper() == null) Looper.prepare();
        }

        @Override
        public void onCreate(){
            Log.d(TAG, "onCreate: ");
        }

        @Override
        public void onDataSetChanged(){
            // 从intent中获取当前widget的id，据此读取该widget保存的进度数据
            String prosp = SPUtils.getSp(mContext, String.valueOf(appWidgetId));
            // A widget with no list of its own, or an empty one, shows the shared "pro" list,
            // which the configure activity also starts from.
            if (TextUtils.isEmpty(prosp)){
                prosp = SPUtils.getSp(mContext,"pro");
            }
            Log.d(TAG, "ListRemoteViewsFactory: "+prosp);
            // Clearing first keeps repeated notifications from appending the same entries again.
            progressList.clear();
            if (!TextUtils.isEmpty(prosp)) {
                progressList.addAll(GsonUtil.jsonToList(prosp, ProgressEntity.class));
            }
        }
        @Override
        public void onDestroy(){
        }
        @Override
        public int getCount() {
            return progressList.size(); // 返回ListView中列表的总个数
        }
        /*
         *远程视图工厂需要实现此方法，以定义返回RemoteViews对象，就像成AdapterView的getView()一样返回View对象。
         *但是，你不能在此方法中使用异步调用，有可能被阻塞导致显示该widget的ANR。如果你想更新RemoteViews,你可以使用
         *AppWidgetManager中的notifyAppWidgetViewDataChanged（）方法通知该应用程序整体重新获取
        */
        @Override
        public RemoteViews getViewAt(int position) {
            // The host can ask for a position the list no longer has; null is returned for it
            // instead of throwing.
            if (position < 0 || position >= progressList.size()) return null;
            RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.progressbar_item);
            ProgressEntity entity = progressList.get(position);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long startTiem =entity.getStartTime().getTime();
            Long endTime = entity.getEndTime().getTime();
            Long current = System.currentTimeMillis();
            try {
                // For "day", only the time of day is kept and the date becomes today: start
                // 08:00:00 and end 17:00:00 become today at 08:00 and at 17:00.
                if ("day".equals(entity.getRepeat())) {
                    SimpleDateFormat selectDate_times = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat cucurrentDate = new SimpleDateFormat("yyyy-MM-dd ");
                    Log.d(TAG, "day: "+cucurrentDate.format(current)+selectDate_times.format(startTiem));
                    Log.d(TAG, "day: "+cucurrentDate.format(current)+selectDate_times.format(endTime));

                    startTiem  =  simpleDateFormat.parse(cucurrentDate.format(current)+selectDate_times.format(startTiem)).getTime();
                    endTime    =  simpleDateFormat.parse(cucurrentDate.format(current)+selectDate_times.format(endTime)).getTime();

                } else if ("mouth".equals(entity.getRepeat())){
                    SimpleDateFormat timeFormat = new SimpleDateFormat("-dd HH:mm:ss");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

                    startTiem  =  simpleDateFormat.parse(dateFormat.format(current)+timeFormat.format(startTiem)).getTime();
                    endTime    =  simpleDateFormat.parse(dateFormat.format(current)+timeFormat.format(endTime)).getTime();

                } else if ("year".equals(entity.getRepeat())){
                    SimpleDateFormat timeFormat = new SimpleDateFormat("-MM-dd HH:mm:ss");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

                    startTiem  =  simpleDateFormat.parse(dateFormat.format(current)+timeFormat.format(startTiem)).getTime();
                    endTime    =  simpleDateFormat.parse(dateFormat.format(current)+timeFormat.format(endTime)).getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Elapsed share of the span, e.g. start 08:00, end 17:00, now 12:30 gives 4.5 h / 9 h
            // = 0.5.
            double average = (double) (current - startTiem)/(double)(endTime-startTiem);
            // Clamps to 0..1: before the start the row shows 0, after the end it shows 1.
            if (average < 0.0){
                average = 0.0;
            }
            if (average > 1.0){
                average = 1.0;
            }
            // Scaled to a percentage, so 0.5 becomes 50.0.
            average *= 100;

            remoteView.setTextViewText(R.id.tv_title, entity.getName());
            // The cast truncates, so 49.997 gives a bar at 49, while the text below shows
            // "50.00%".
            remoteView.setProgressBar(R.id.pro_content, 100, (int) average, false);
            // String.format rounds to two decimals and uses the default locale's decimal
            // separator.
            remoteView.setTextViewText(R.id.tv_pro, String.format("%.2f",average)+'%');
            // Fills the list's pending-intent template, so a tap reaches ProgressAppWidget.
            remoteView.setOnClickFillInIntent(R.id.ll_item, new Intent());
            return remoteView;
        }
        @Override
        public RemoteViews getLoadingView() {
            // Null lets the host show its default loading view.
            return null;
        }
        /*
         * 返回不同的视图种类的数量，默认为1；
        */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so after a reload an id names whatever entry now holds that
            // position.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }
}
