/*
 * Shows the stored progress entries with percentages that update every second. onCreate registers
 * this activity as the DataSouce receiver, so entries saved by AddProgressDialog reach
 * addProgressResult. It also starts ProgressWidgetService and refreshes every home-screen widget
 * whose id is stored as JSON under "appWidgetIds". It then loads "pro" into the adapter and starts
 * the redraw loop. A long press asks for confirmation, then removes the entry by position, and the
 * adapter rewrites "pro".
 */
package com.zalroria.progress;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.result.AddProgressResultInterface;
import com.zalroria.progress.result.DataSouce;
import com.zalroria.progress.utils.BindView;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements AddProgressResultInterface {
    @BindView(R.id.tv_addprogress)
    TextView tv_addprogress;
    @BindView(R.id.listview)
    ListView proListView;
    ProgressAdapter progressAdapter;
    List<ProgressEntity> progressList = new ArrayList<>();
    /**
     * Progress depends on the current time, so the list is redrawn every second. Each message
     * schedules the next one, starting from onCreate until onDestroy removes them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressAdapter != null) {
                progressAdapter.notifyDataSetChanged();
            }
            // Posts the next message whether or not the adapter exists yet, so the loop runs until
            // onDestroy clears the queue.
            sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration happens before the add button is wired up, so any entry the dialog saves
        // has a receiver.
        DataSouce.getInstance().setProgressResultInterface(this);
        Intent intent = new Intent(this, ProgressWidgetService.class);
        startService(intent);
        //从SP中取出所有桌面appwidget的id然后更新数据
        String appWidgetIds = SPUtils.getSp(MainActivity.this, "appWidgetIds");
        if (!TextUtils.isEmpty(appWidgetIds)) {
            List<Integer> list = GsonUtil.jsonToList(appWidgetIds, Integer.class);
            if (list != null) {
                // Each widget is updated one by one, and the ids are collected so that a single
                // notifyAppWidgetViewDataChanged call makes every widget's list view reload its
                // collection data.
                int[] ids = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    ids[i] = list.get(i);
                    ProgressAppWidget.updateAppWidget(this, AppWidgetManager.getInstance(this), list.get(i));
                }
                AppWidgetManager.getInstance(this).notifyAppWidgetViewDataChanged(ids, R.id.listview);
            }
        }
        tv_addprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddProgressDialog addProgressDialog = new AddProgressDialog(MainActivity.this);
                addProgressDialog.show();
            }
        });

        // The adapter uses this context both to inflate rows and to write "pro" when an item is
        // removed.
        progressAdapter = new ProgressAdapter(getBaseContext());
        proListView.setAdapter(progressAdapter);
        proListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the row position is the adapter index. Returning true
                // consumes the long press.
                showDeleteDialog(progressAdapter.getItem(position).getName(), position);
                return true;
            }
        });

        // setDatas copies these entries into the adapter's own list, so later additions and
        // removals change only the adapter's list, not progressList.
        String s = SPUtils.getSp(MainActivity.this, "pro");
        if (!TextUtils.isEmpty(s)) {
            progressList.addAll(GsonUtil.jsonToList(s, ProgressEntity.class));
        }
        progressAdapter.setDatas(progressList);
        // The first message is delivered immediately. From then on handleMessage keeps the
        // one-second cycle going.
        handler.sendEmptyMessage(1);
    }

    /**
     * 删除确认对话框
     */
    private void showDeleteDialog(String name, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage("确定删除 " + name + " 吗?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the position captured at long-press time. Passing true makes the adapter
                // save the remaining list back to "pro".
                progressAdapter.removeItem(position, true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending message, which ends the redraw loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void addProgressResult(ProgressEntity progressEntity) {
        progressAdapter.addItem(progressEntity);
    }

}
