// Stand-in for the NetEase IM UIKit: times as chats show them.
package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Today: "HH:mm"; yesterday: "昨天"; earlier: "yyyy-MM-dd". Unless abbreviated, the older two add " HH:mm".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar day = Calendar.getInstance();
        if (sameDay(then, day)) {
            return time;
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        String shown = sameDay(then, day) ? "昨天" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        return abbreviate ? shown : shown + " " + time;
    }

    /** Parses "yyyy-MM-dd"; null when it does not parse. */
    public static Date getDateFromFormatString(String formatDate) {
        if (formatDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(formatDate);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
