/*
 * Reads the year, month and day from the current time or from a given epoch time in milliseconds,
 * and counts the days in a month. It converts Calendar's 0-based months to and from 1-based ones.
 */
package com.briveren.weilian.widget.library.utils;

import java.util.Calendar;

/**
 * Date parts in the device time zone. Months are 1-based (January is 1).
 */
public class CalenderUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthByCustomTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonthByCustomTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in the given month of the given year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time so that only the set fields count. month - 1 turns the
        // 1-based month into Calendar's numbering, so month 2 of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
