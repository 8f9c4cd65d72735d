/*
 * Checks DateFormatUtils' same-day, same-mouth and same-year checks on date text, with true passed
 * each time.
 */
package com.zalroria.progress.datepicker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The same day / month / year checks that the add dialog's repeat modes rest on.
 */
public class DateFormatUtilsTest {

    @Test
    public void sameDayMonthAndYearCompareTheWholeDate() {
        assertTrue(DateFormatUtils.isSameDay("2026-05-10 00:00", "2026-05-10 23:59", true));
        // The day of the month matches but the month does not, so the month is compared too.
        assertFalse(DateFormatUtils.isSameDay("2026-05-10 08:00", "2026-06-10 08:00", true));
        assertTrue(DateFormatUtils.isSameMouth("2026-05-01 00:00", "2026-05-31 23:59", true));
        // The month matches but the year does not.
        assertFalse(DateFormatUtils.isSameMouth("2025-05-10 08:00", "2026-05-10 08:00", true));
        assertTrue(DateFormatUtils.isSameYear("2026-01-01 00:00", "2026-12-31 23:59", true));
        // Dates one minute apart across New Year differ.
        assertFalse(DateFormatUtils.isSameYear("2025-12-31 23:59", "2026-01-01 00:00", true));
    }
}
