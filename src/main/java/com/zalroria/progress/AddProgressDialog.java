/*
 * A dialog collects a name, a start and end time and a repeat mode for a new progress entry,
 * checks them, and appends the entry to the JSON list stored under the SharedPreferences key
 * "pro". onCreate connects the radio group to the public repeat field and builds one
 * CustomDatePicker that both time fields share; isStart decides which field the picker's callback
 * fills. On confirm, the entry is saved only if every check passes. The dialog then closes and
 * hands the entry to the DataSouce singleton, which MainActivity registers with as its result
 * receiver. The window sits at the top of the screen, full width, with a transparent background.
 */
package com.zalroria.progress;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroria.progress.datepicker.CustomDatePicker;
import com.zalroria.progress.datepicker.DateFormatUtils;
import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.result.DataSouce;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 添加进度条弹框
 */

public class AddProgressDialog extends Dialog {

    private TextView tv_cancelprogress;
    private TextView tv_addprogress;
    private TextView tv_start;
    private TextView tv_end;
    private RadioGroup rg_repeat;
    private EditText et_name;
    /**
     * Holds "none", "year", "mouth" or "day", as set by the radio listener, and is stored on the
     * entity unchanged. ProgressAdapter projects only "day", "mouth" and "year" into the current
     * period; it treats "none" as a fixed time span.
     */
    public String repeat = "none";

    public AddProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call cannot move below the next line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_progress);
        translucent(this);
        tv_cancelprogress = (TextView) findViewById(R.id.tv_cancelprogress);
        tv_addprogress = (TextView) findViewById(R.id.tv_addprogress);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        rg_repeat = (RadioGroup) findViewById(R.id.rg_repeat);
        et_name = (EditText) findViewById(R.id.et_name);
        // A checked id outside the four cases leaves repeat at its previous value.
        rg_repeat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_year:
                        repeat = "year";
                        break;
                    case R.id.rb_mouth:
                        repeat = "mouth";
                        break;
                    case R.id.rb_day:
                        repeat = "day";
                        break;
                    case R.id.rb_none:
                        repeat = "none";
                        break;
                }
            }
        });

        tv_cancelprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_addprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time strings come either from the defaults set in initStartTimerPicker or
                // from the picker callback, so they are in the long2Str format that str2Long
                // parses back.
                String start = tv_start.getText().toString();
                String end = tv_end.getText().toString();
                String name = et_name.getText().toString();
                if (name == null || name.equals("")) {
                    Toast.makeText(getContext(), "请输入进度条名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (start == null || end == null) {
                    Toast.makeText(getContext(), "请选择开始和结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal times are rejected as well. Both fields start with the same current-minute
                // text, so confirming without picking a time always fails here.
                long start2 = DateFormatUtils.str2Long(start, true);
                long end2 = DateFormatUtils.str2Long(end, true);
                if (start2 >= end2) {
                    Toast.makeText(getContext(), "开始时间不能大于或晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For repeating entries the adapter keeps only the part of each time inside one
                // period, such as the time of day. Start and end must therefore share that period,
                // or the projected end can fall before the projected start. For example, a "day"
                // entry from 22:00 to 02:00 the next day would become today 22:00 to today 02:00.
                if ("week".equals(repeat)) {
                    if (!DateFormatUtils.isSameWeek(start, end,true)) {
                        Toast.makeText(getContext(), "请选择同一周内的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if ("mouth".equals(repeat)) {
                    if (!DateFormatUtils.isSameMouth(start, end,true)) {
                        Toast.makeText(getContext(), "请选择同一月内的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if ("day".equals(repeat)) {
                    if (!DateFormatUtils.isSameDay(start, end, true)) {
                        Toast.makeText(getContext(), "请选择同一天内的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if ("year".equals(repeat)) {
                    if (!DateFormatUtils.isSameYear(start, end,true)) {
                        Toast.makeText(getContext(), "请选择同一年内的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The entity stores Date objects parsed from the same strings that were checked
                // above.
                ProgressEntity progressEntity = new ProgressEntity(repeat,
                        DateFormatUtils.str2Date(start, true),
                        DateFormatUtils.str2Date(end, true)
                        , name);

                // An empty or missing "pro" value starts a fresh list. Otherwise the stored JSON
                // is decoded into the full list of existing entries.
                String s = SPUtils.getSp(getContext(), "pro");
                List<ProgressEntity> list;
                if (TextUtils.isEmpty(s)) {
                    list = new ArrayList<>();
                } else {
                    list = GsonUtil.jsonToList(s, ProgressEntity.class);
                }
                // Names serve as unique labels. The comparison is exact and case-sensitive, and a
                // clash aborts before anything is written.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (name.equals(list.get(i).getName())) {
                            Toast.makeText(getContext(), "已经存在 " + name + " 进度条", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The whole list is serialised again and overwrites "pro". Only after that is the
                // new entry passed to DataSouce, so the screen shows only entries that were saved.
                list.add(progressEntity);
                SPUtils.saveSp(getContext(), "pro", GsonUtil.GsonString(list));
                Toast.makeText(getContext(), "添加 " + name + " 成功", Toast.LENGTH_SHORT).show();
                dismiss();
                DataSouce.getInstance().addProgress(progressEntity);
            }
        });

        // The window takes the full width and only the height its content needs. It is pinned to
        // the top, and the transparent background lets the layout's own drawables show.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Must run after the views are looked up, because it writes the default text into tv_start
        // and tv_end. It also creates the picker that the two click listeners below use.
        initStartTimerPicker();

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current field text becomes the picker's preset. The flag is set after show,
                // but the callback fires only later when the user selects a time, so it already
                // sees the correct target.
                mStartTimerPicker.show(tv_start.getText().toString());
                isStart.set(true);
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartTimerPicker.show(tv_end.getText().toString());
                isStart.set(false);
            }
        });

    }

    /**
     * A single picker serves both fields, and isStart routes its result.
     */
    CustomDatePicker mStartTimerPicker;
    /**
     * True sends the next picked time to tv_start, false to tv_end.
     */
    AtomicBoolean isStart = new AtomicBoolean(true);

    /**
     * Reads the platform dimension "status_bar_height" in pixels, or returns 60 when the resource
     * id is not found.
     */
    private int getStateBarHeight() {
        int statusBarHeight = 60;
        Resources myResources = getContext().getResources();
        int idStatusBarHeight = myResources.getIdentifier("status_bar_height", "dimen", "android");
        if (idStatusBarHeight > 0) {
            statusBarHeight = getContext().getResources().getDimensionPixelSize(idStatusBarHeight);
        }
        return statusBarHeight;
    }

    /**
     * Fills both fields with the current time and builds the picker, bounded by the fixed range in
     * the constructor. Each selection is formatted with long2Str and written into the field chosen
     * by isStart.
     */
    private void initStartTimerPicker() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        String endTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_start.setText(beginTime);
        tv_end.setText(endTime);
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mStartTimerPicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                if (isStart.get()) {
                    tv_start.setText(DateFormatUtils.long2Str(timestamp, true));
                } else {
                    tv_end.setText(DateFormatUtils.long2Str(timestamp, true));
                }

            }
        }, "1980-01-01 00:00", "2200-01-01 00:00");
        mStartTimerPicker.setCancelable(true);
        // 显示时和分
        mStartTimerPicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        mStartTimerPicker.setScrollLoop(true);
        // 允许滚动动画
        mStartTimerPicker.setCanShowAnim(true);
    }

    /**
     * From Lollipop onward, the decor view is laid out behind the status bar and the bar
     * background is drawn by the window. On Marshmallow and later the bar is fully transparent;
     * below that it is black at alpha 64 of 255, about 25 percent. On KitKat alone nothing
     * changes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void translucent(AddProgressDialog activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // 设置透明状态栏,这样才能让 ContentView 向上
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // 需要设置这个才能设置状态栏颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    // 使用这个来控制状态栏的颜色
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.argb(64, 0, 0, 0));
                }
            }
        }
    }

}
