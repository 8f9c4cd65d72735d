/*
 * Builds and refreshes the home-screen widgets, whose list rows come from UpdateService.
 * updateAppWidget binds each widget's list to that service, with the widget id in the intent, and
 * sets one click template for all rows. onUpdate saves the ids of every placed widget as JSON in
 * shared preferences under "appWidgetIds". The ACTION_UPDATE_ALL broadcast reads those ids back
 * and redraws each widget. Row taps come back to onReceive with CATEGORY_ALTERNATIVE and start
 * ProgressWidgetService, which onEnabled and onDisabled also start and stop. onDeleted drops each
 * widget's saved list.
 */
package com.zalroria.progress;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.util.List;

public class ProgressAppWidget extends AppWidgetProvider {

    /**
     * Action matched in onReceive to redraw every widget whose id onUpdate saved under
     * "appWidgetIds".
     */
    static final String ACTION_UPDATE_ALL = "com.zalroria.progress.UPDATE_ALL";

    /**
     * Public so the configure activity can draw a newly configured widget; it rebuilds the whole
     * layout on each call instead of partially updating it.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // 获得widget对应的RemoteViews对象
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.progress_app_widget);
        Intent intent = new Intent(context,
                UpdateService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Android tells adapter intents apart by filterEquals, which ignores extras, so the id
        // goes into the data too; otherwise every widget shares the first one's factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.listview, intent);
        views.setEmptyView(R.id.listview, R.layout.progressbar_item); // 设置当列表为空时所显示的View
        // All rows share this one template, and each row's empty fill-in intent adds nothing to
        // it, so every tap sends the same broadcast to this provider.
        views.setPendingIntentTemplate(R.id.listview, getResetPendingIntent(context));

        // 更新widget
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listview);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static PendingIntent getResetPendingIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProgressAppWidget.class); // 限制广播接收器在我们的应用内
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        // With request code 0 and an equal intent, every call resolves to the same PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base class route standard widget broadcasts to onUpdate, onDeleted, onEnabled
        // and onDisabled before the custom cases below are checked.
        super.onReceive(context, intent);

        if (ACTION_UPDATE_ALL.equals(intent.getAction())) {
            String appWidgetIdsString = SPUtils.getSp(context, "appWidgetIds");
            if (!TextUtils.isEmpty(appWidgetIdsString)){
                List<Integer> widgetIds = GsonUtil.jsonToList(appWidgetIdsString, Integer.class);
                if (widgetIds != null) {
                    // Collects the ids into an array so that one notify call after the loop covers
                    // all of them.
                    int[] appWidgetIds = new int[widgetIds.size()];
                    for (int i=0;i<widgetIds.size();i++){
                        appWidgetIds[i] = widgetIds.get(i);
                        updateAppWidget(context, AppWidgetManager.getInstance(context), widgetIds.get(i));
                    }
                    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
                }
            }
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // Reached by row taps, which carry CATEGORY_ALTERNATIVE from the list's template.
            context.startService(new Intent(context, ProgressWidgetService.class));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null or empty id array does nothing, and the stored id list stays as it was.
        if (appWidgetIds != null && appWidgetIds.length > 0){
            // The stored list holds every placed widget, not only the ids passed to this call.
            SPUtils.saveSp(context, "appWidgetIds", GsonUtil.GsonString(appWidgetManager.getAppWidgetIds(new ComponentName(context, ProgressAppWidget.class))));
            for (int appWidgetId : appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId);
            }
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Removes the list that the configure activity stored under each widget's id string; the
        // "appWidgetIds" list stays until the next onUpdate.
        for (int appWidgetId : appWidgetIds) {
            SPUtils.removeSp(context, String.valueOf(appWidgetId));
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Called when the first widget of this provider is placed.
        context.startService(new Intent(context, ProgressWidgetService.class));
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last widget of this provider is removed.
        context.stopService(new Intent(context, ProgressWidgetService.class));
    }

}
