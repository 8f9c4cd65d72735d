package com.zalroria.progress;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.BindView;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs when a widget is placed. The chosen progress list is saved under the new widget's id.
 */
public class ProgressAppWidgetConfigureActivity extends BaseActivity{
    ProgressAdapter progressAdapter;
    @BindView(R.id.listview)
    ListView proListView;
    @BindView(R.id.tv_addprogress)
    TextView tv_addprogress;

    List<ProgressEntity> progressList = new ArrayList<>();
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setContentView(R.layout.progress_app_widget_configure);
        setResult(RESULT_CANCELED);
        progressAdapter = new ProgressAdapter(this);
        proListView.setAdapter(progressAdapter);
        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an item takes it out of this widget's selection.
                progressAdapter.removeItem(position, false);
            }
        });

        // Starts from the full list saved under "pro". If that is missing or empty, the selection
        // starts empty.
        String proList = SPUtils.getSp(this, "pro");
        if (!TextUtils.isEmpty(proList)) {
             progressList.addAll(GsonUtil.jsonToList(proList, ProgressEntity.class));
        }
        progressAdapter.setDatas(progressList);
        tv_addprogress.setOnClickListener(mOnClickListener);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a widget id there is nothing to configure. Finishing here returns the
        // RESULT_CANCELED set above.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Context context = ProgressAppWidgetConfigureActivity.this;

            // When the button is clicked, store the string locally
            SPUtils.saveSp(context, String.valueOf(mAppWidgetId), GsonUtil.GsonString(progressAdapter.getDatas()));

            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The list must already be saved here, because the factory reads it by widget id when
            // the adapter binds.
            ProgressAppWidget.updateAppWidget(context, appWidgetManager, mAppWidgetId);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            // The host expects the same id back with RESULT_OK. Otherwise the placement is
            // dropped.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };
}
