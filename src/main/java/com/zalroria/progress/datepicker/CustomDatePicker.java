/*
 * Five NumberPickers edit one time held between beginTime and endTime. Every value change reads
 * the pickers into a timestamp with getSelectedTime and writes it back with setSelectedTime, so
 * the pickers always show a valid time within range. getSelectedTime clamps the day to the month's
 * length and the result to the bounds. Confirm hands that timestamp to the callback and dismisses;
 * cancel only dismisses.
 */
package com.zalroria.progress.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zalroria.progress.R;

import java.util.Calendar;

/**
 * Dialog that picks a year, month, day, hour and minute between begin and end ("yyyy-MM-dd HH:mm")
 * and hands the picked time to the callback on confirm.
 */
public class CustomDatePicker extends Dialog {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    private final long beginTime;
    private final long endTime;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker[] pickers;
    private boolean scrollLoop;

    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        super(context, R.style.date_picker_dialog);
        this.callback = callback;
        // Bounds text that does not parse becomes 0 through str2Long.
        beginTime = DateFormatUtils.str2Long(beginDateStr, true);
        endTime = DateFormatUtils.str2Long(endDateStr, true);
        setContentView(R.layout.dialog_date_picker);
        yearPicker = (NumberPicker) findViewById(R.id.dpv_year);
        monthPicker = (NumberPicker) findViewById(R.id.dpv_month);
        dayPicker = (NumberPicker) findViewById(R.id.dpv_day);
        hourPicker = (NumberPicker) findViewById(R.id.dpv_hour);
        minutePicker = (NumberPicker) findViewById(R.id.dpv_minute);
        pickers = new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beginTime);
        // The year range is fixed here from the years of the two bounds. The day maximum is set in
        // setSelectedTime, and hour and minute keep NumberPicker's default minimum of 0.
        yearPicker.setMinValue(calendar.get(Calendar.YEAR));
        calendar.setTimeInMillis(endTime);
        yearPicker.setMaxValue(calendar.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        hourPicker.setMaxValue(23);
        minutePicker.setMaxValue(59);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker.setValue does not call this listener, so writing the corrected time
                // back does not loop.
                setSelectedTime(getSelectedTime());
            }
        };
        for (NumberPicker picker : pickers) {
            picker.setOnValueChangedListener(onChange);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.this.callback.onTimeSelected(getSelectedTime());
                dismiss();
            }
        });
    }

    /**
     * Opens on the given "yyyy-MM-dd HH:mm" time, held between begin and end.
     */
    public void show(String dateStr) {
        // Unparsable text gives 0, which the clamp in setSelectedTime turns into beginTime.
        setSelectedTime(DateFormatUtils.str2Long(dateStr, true));
        show();
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    public void setScrollLoop(boolean canLoop) {
        scrollLoop = canLoop;
        setSelectedTime(getSelectedTime());
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // An animation of 0 turns the window animation off.
        getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    /**
     * A day past the month's end falls back to its last day; the time is held between begin and
     * end.
     */
    private long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes seconds and milliseconds, so the result always falls on a whole minute.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // For example, day 31 with month 2 of 2024: February 2024 has 29 days, so day 29 is used.
        int day = Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        // For example, with an end of 2200-01-01 00:00, picking 2200-06-01 12:00 gives the end
        // instead.
        return Math.max(beginTime, Math.min(endTime, calendar.getTimeInMillis()));
    }

    private void setSelectedTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Math.max(beginTime, Math.min(endTime, timestamp)));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day maximum must follow the month before setValue, because NumberPicker keeps a
        // value within its range.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
        // Wrapping is applied after the ranges and values are set, so every picker follows
        // scrollLoop, including the day picker whose range just changed.
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(scrollLoop);
        }
    }
}
