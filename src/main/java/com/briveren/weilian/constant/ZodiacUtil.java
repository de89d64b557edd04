package com.briveren.weilian.constant;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Constellation and age from a birthday, and a larger touch area for small views.
 */
public class ZodiacUtil {
    // 每个星座的起始日（月份下标 0-11 对应的分界日），分界日前属于上一个星座
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * From a "yyyy-MM-dd" birthday, e.g. "1995-03-08" gives "双鱼座"; "" when it does not parse.
     */
    public static String date2Constellation(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return "";
        }
        try {
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            if (month < 1 || month > 12) {
                return "";
            }
            return day < EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Full years from the birthday to today; 0 for null or a future date.
     */
    public static int getAgeFromBirthTime(Date birthDate) {
        if (birthDate == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 未达到今年满生日则减一
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Widens the view's touch area by the given pixels on each side; the parent takes the
     * delegate once the view is laid out.
     */
    public static void setTouchDelegate(final View view, final int expandPx) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= expandPx;
            rect.top -= expandPx;
            rect.right += expandPx;
            rect.bottom += expandPx;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
