/*
 * Checks the percentage that ProgressAdapter shows for a one-row list, run under Robolectric. Each
 * test builds its row through row, which also checks the title, and reads the result through
 * percent, which parses the label and checks that the bar agrees with it. One test covers a
 * one-off span before, during and after now. The other stores day, mouth and year spans in 2000
 * and compares them with spans computed from the current clock.
 */
package com.zalroria.progress;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroria.progress.datepicker.DateFormatUtils;
import com.zalroria.progress.entity.ProgressEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * A row's progress: the elapsed share of start..end, held between 0 and 100, with repeating bars
 * moved into today, this month or this year first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View row(ProgressEntity entity) {
        ProgressAdapter adapter = new ProgressAdapter(app);
        adapter.setDatas(Arrays.asList(entity));
        // A null convertView asks the adapter for a new row rather than a recycled one, and the
        // FrameLayout serves as its parent.
        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals(entity.getName(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        return row;
    }

    private static double percent(View row) {
        String text = ((TextView) row.findViewById(R.id.tv_pro)).getText().toString();
        // The label ends in a percent sign, so dropping the last character leaves the number:
        // "50.00%" gives 50.0.
        double percent = Double.parseDouble(text.substring(0, text.length() - 1));
        // The bar holds an int, so the label is truncated and a delta of 1 allows rounding either
        // way; 49.99 truncates to 49, and a bar of 50 still passes.
        assertEquals((int) percent, ((ProgressBar) row.findViewById(R.id.pro_content)).getProgress(), 1);
        return percent;
    }

    private static Date at(String time) {
        // Parses the test's date strings, such as "2000-01-01 00:00", with the app's own parser.
        return DateFormatUtils.str2Date(time, true);
    }

    @Test
    public void oneOffSpanIsElapsedShareHeldBetween0And100() {
        long now = System.currentTimeMillis();
        // Start is one hour before now and end one hour after, so 3600000 of 7200000 ms have
        // passed, which is 50%. The 0.01 tolerance absorbs the few ms between reading now and
        // drawing the row.
        View row = row(new ProgressEntity("none", new Date(now - 3600000), new Date(now + 3600000), "read"));
        assertEquals(50.0, percent(row), 0.01);
        // A span wholly in the future is held at 0 rather than going negative.
        View before = row(new ProgressEntity("none", new Date(now + 3600000), new Date(now + 7200000), "read"));
        assertEquals("0.00%", ((TextView) before.findViewById(R.id.tv_pro)).getText().toString());
        // A span wholly past is held at 100 on both the label and the bar.
        View after = row(new ProgressEntity("none", new Date(now - 7200000), new Date(now - 3600000), "read"));
        assertEquals("100.00%", ((TextView) after.findViewById(R.id.tv_pro)).getText().toString());
        assertEquals(100, ((ProgressBar) after.findViewById(R.id.pro_content)).getProgress());
    }

    @Test
    public void repeatingSpansMoveIntoTodayThisMonthAndThisYear() {
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // now is read before the calendar is moved to 23:59, so it keeps the current instant.
        long now = today.getTimeInMillis();
        // Every span ends today at 23:59; stored in 2000, a leap year, so any day of the year fits.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long end = today.getTimeInMillis();
        // Holds today's month and day, for example "-03-07 23:59" on 7 March.
        String endOfDay = String.format("-%02d-%02d 23:59", month, day);

        Calendar start = (Calendar) today.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        // A day span runs from midnight to 23:59, so at 12:00 the share is 720 of 1439 minutes,
        // about 50.03%.
        double share = 100.0 * (now - start.getTimeInMillis()) / (end - start.getTimeInMillis());
        // The entity is stored on 1 January 2000, so it matches only if the adapter moves its
        // times onto today.
        assertEquals(share, percent(row(new ProgressEntity("day", at("2000-01-01 00:00"), at("2000-01-01 23:59"), "day"))), 0.01);

        // With start moved to the 1st at 00:00, the span covers the month so far and still ends
        // today at 23:59.
        start.set(Calendar.DAY_OF_MONTH, 1);
        share = 100.0 * (now - start.getTimeInMillis()) / (end - start.getTimeInMillis());
        // substring(3) drops "-MM" and leaves "-dd 23:59", so on 7 March the stored end is
        // "2000-01-07 23:59" and only its day carries today's date.
        assertEquals(share, percent(row(new ProgressEntity("mouth", at("2000-01-01 00:00"), at("2000-01" + endOfDay.substring(3)), "mouth"))), 0.01);

        // January on top of day 1 makes start the first of the year, and end stays today at 23:59.
        start.set(Calendar.MONTH, Calendar.JANUARY);
        share = 100.0 * (now - start.getTimeInMillis()) / (end - start.getTimeInMillis());
        // The stored end carries today's month and day, so the year span runs from 1 January to
        // today.
        assertEquals(share, percent(row(new ProgressEntity("year", at("2000-01-01 00:00"), at("2000" + endOfDay), "year"))), 0.01);
    }
}
