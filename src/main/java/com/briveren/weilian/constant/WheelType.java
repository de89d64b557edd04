/*
 * Builds the text items of the birthday wheel pickers: years bounded by the allowed age range,
 * twelve months, and the days of a chosen month, with numbers under ten zero-padded.
 */
package com.briveren.weilian.constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Labels of the birthday wheels: "1997年", "01月", "15日".
 */
public class WheelType {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    // 年份可选范围：18岁到40岁，最后一项是满18岁的年份
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 40;

    public static List<String> getWheelData(int type) {
        List<String> list = new ArrayList<>();
        // Any other type gives an empty list.
        if (type == TYPE_YEAR) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // With current year Y this runs from Y-40 to Y-18, which is 23 entries with the oldest
            // first.
            for (int i = year - MAX_AGE; i <= year - MIN_AGE; i++) {
                list.add(i + "年");
            }
        } else if (type == TYPE_MONTH) {
            for (int i = 1; i <= 12; i++) {
                list.add(pad(i) + "月");
            }
        }
        return list;
    }

    /**
     * All days of the given month, 1-based month.
     */
    public static List<String> getWheelDayList(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the day of month is 1 and today's day cannot roll a short
        // month over before its maximum is read; for example, month 2 of a leap year gives 29
        // entries.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            list.add(pad(i) + "日");
        }
        return list;
    }

    private static String pad(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }
}
