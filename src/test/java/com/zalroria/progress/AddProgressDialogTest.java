/*
 * Drives AddProgressDialog through its views. The add helper fills the name and both time fields,
 * clicks a repeat radio button, presses add and reads the latest toast. The tests check three
 * things: each refusal leaves the storage under "pro" untouched; a new dialog starts with repeat
 * "none"; and the time fields open CustomDatePicker on their text, take its value only on confirm
 * and keep it within 1980 to 2200.
 */
package com.zalroria.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

/**
 * The add dialog's refusals and repeat mode, and the time picker that its two time fields open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddProgressDialogTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AddProgressDialog open() {
        AddProgressDialog dialog = new AddProgressDialog(activity);
        dialog.show();
        return dialog;
    }

    /** Fills the dialog in, presses add and returns the toast. */
    private String add(AddProgressDialog dialog, String name, String start, String end, int repeatId) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_start)).setText(start);
        ((TextView) dialog.findViewById(R.id.tv_end)).setText(end);
        // The clicked radio button sets the repeat mode that the times are checked against in the
        // cases below.
        dialog.findViewById(repeatId).performClick();
        dialog.findViewById(R.id.tv_addprogress).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesWithItsToastAndSavesNothing() {
        // One saved bar named read sets up the duplicate-name case.
        SPUtils.saveSp(activity, "pro", GsonUtil.GsonString(Arrays.asList(
                new ProgressEntity("none", new Date(0), new Date(1000), "read"))));
        String saved = SPUtils.getSp(activity, "pro");
        AddProgressDialog dialog = open();
        assertEquals("请输入进度条名称", add(dialog, "", "2026-01-01 08:00", "2026-01-01 09:00", R.id.rb_none));
        // Equal start and end times are refused by the same check as a start after the end.
        assertEquals("开始时间不能大于或晚于结束时间", add(dialog, "run", "2026-01-01 09:00", "2026-01-01 09:00", R.id.rb_none));
        // Each repeat case spans less than 24 hours yet crosses its boundary, so the check is on
        // calendar fields rather than on length.
        assertEquals("请选择同一天内的时间", add(dialog, "run", "2026-01-01 08:00", "2026-01-02 07:00", R.id.rb_day));
        assertEquals("请选择同一月内的时间", add(dialog, "run", "2026-01-31 08:00", "2026-02-01 07:00", R.id.rb_mouth));
        assertEquals("请选择同一年内的时间", add(dialog, "run", "2025-12-31 08:00", "2026-01-01 07:00", R.id.rb_year));
        assertEquals("已经存在 read 进度条", add(dialog, "read", "2026-01-01 08:00", "2026-01-01 09:00", R.id.rb_none));
        assertTrue(dialog.isShowing());
        // The stored text is unchanged, so no refusal wrote anything.
        assertEquals(saved, SPUtils.getSp(activity, "pro"));
    }

    @Test
    public void newDialogSavesTheRepeatItShows() {
        // Year is picked in a first dialog; the second dialog must not carry that over and saves
        // "none".
        open().findViewById(R.id.rb_year).performClick();
        AddProgressDialog dialog = open();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("run");
        ((TextView) dialog.findViewById(R.id.tv_end)).setText("2200-01-01 00:00");
        dialog.findViewById(R.id.tv_addprogress).performClick();
        assertEquals("none", GsonUtil.jsonToList(SPUtils.getSp(activity, "pro"), ProgressEntity.class).get(0).getRepeat());
    }

    private static int value(Dialog picker, int id) {
        return ((NumberPicker) picker.findViewById(id)).getValue();
    }

    private static void pick(Dialog picker, int id, int value) {
        ((NumberPicker) picker.findViewById(id)).setValue(value);
    }

    @Test
    public void pickerOpensOnFieldsTimeAndWritesBackOnlyOnConfirm() {
        AddProgressDialog dialog = open();
        TextView start = dialog.findViewById(R.id.tv_start);
        TextView end = dialog.findViewById(R.id.tv_end);
        start.setText("2024-03-15 09:30");
        // Clicking the field opens the picker on the field's time.
        start.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(2024, value(picker, R.id.dpv_year));
        assertEquals(3, value(picker, R.id.dpv_month));
        assertEquals(15, value(picker, R.id.dpv_day));
        assertEquals(9, value(picker, R.id.dpv_hour));
        assertEquals(30, value(picker, R.id.dpv_minute));
        pick(picker, R.id.dpv_year, 2025);
        pick(picker, R.id.dpv_hour, 18);
        // Only confirm writes the picked time back, formatted as "yyyy-MM-dd HH:mm".
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2025-03-15 18:30", start.getText().toString());
        assertFalse(picker.isShowing());

        String endBefore = end.getText().toString();
        end.performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.dpv_year, 2030);
        // Cancel leaves the end field as it was, even though year 2030 was picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(endBefore, end.getText().toString());

        end.setText("2024-01-31 10:00");
        end.performClick();
        // Moving 2024-01-31 to February clamps the day to the 29th, because February 2024 has 29
        // days; start stays untouched.
        pick(ShadowDialog.getLatestDialog(), R.id.dpv_month, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("2024-02-29 10:00", end.getText().toString());
        assertEquals("2025-03-15 18:30", start.getText().toString());
    }

    @Test
    public void pickerHoldsPicksBetween1980And2200() {
        AddProgressDialog dialog = open();
        TextView start = dialog.findViewById(R.id.tv_start);
        start.setText("2199-06-01 12:00");
        start.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(1980, ((NumberPicker) picker.findViewById(R.id.dpv_year)).getMinValue());
        // Year 2200 from 2199-06-01 12:00 would give 2200-06-01 12:00, which is past the end, so
        // the end 2200-01-01 00:00 is taken.
        pick(picker, R.id.dpv_year, 2200);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2200-01-01 00:00", start.getText().toString());

        start.setText("1970-01-01 00:00");
        start.performClick();
        // A start before 1980 opens clamped to the lower bound's year.
        assertEquals(1980, value(ShadowDialog.getLatestDialog(), R.id.dpv_year));
    }
}
