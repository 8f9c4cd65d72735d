/*
 * Parses and formats times with a new SimpleDateFormat on each call. It compares two time texts by
 * calendar field: they are the same day, month or year when those formatted fields match, and the
 * same week when their week-start dates match.
 */
package com.zalroria.progress.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Converts between times and their text, "yyyy-MM-dd HH:mm" when showTime is true and
 * "yyyy-MM-dd" when false.
 */
public class DateFormatUtils {

    private static SimpleDateFormat format(boolean showTime) {
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String long2Str(long timestamp, boolean showTime) {
        return format(showTime).format(new Date(timestamp));
    }

    /**
     * Text that does not parse gives 0.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        Date date = str2Date(dateStr, showTime);
        // In the comparison methods, unparsable text therefore counts as time 0.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Text that does not parse gives null.
     */
    public static Date str2Date(String dateStr, boolean showTime) {
        try {
            return format(showTime).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(String first, String second, boolean showTime) {
        return isSame(first, second, showTime, "yyyyMMdd");
    }

    /**
     * Same week when both times fall after the same first day of the week.
     */
    public static boolean isSameWeek(String first, String second, boolean showTime) {
        return weekStart(str2Long(first, showTime)).equals(weekStart(str2Long(second, showTime)));
    }

    public static boolean isSameMouth(String first, String second, boolean showTime) {
        return isSame(first, second, showTime, "yyyyMM");
    }

    public static boolean isSameYear(String first, String second, boolean showTime) {
        return isSame(first, second, showTime, "yyyy");
    }

    private static boolean isSame(String first, String second, boolean showTime, String pattern) {
        SimpleDateFormat field = new SimpleDateFormat(pattern);
        // For example, "2026-01-31 08:00" and "2026-02-01 07:00" with "yyyyMM" give "202601" and
        // "202602", so they are not the same month.
        return field.format(new Date(str2Long(first, showTime)))
                .equals(field.format(new Date(str2Long(second, showTime))));
    }

    private static String weekStart(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Counts the days since the calendar's first day of the week. With Sunday first (1) and a
        // Wednesday (4), (4 - 1 + 7) % 7 = 3. With Monday first (2) and a Sunday (1), (1 - 2 + 7)
        // % 7 = 6. The + 7 keeps the result from going negative.
        int daysIntoWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysIntoWeek);
        // Formatting without the time makes two times whose weeks start on the same day compare
        // equal.
        return format(false).format(calendar.getTime());
    }
}
