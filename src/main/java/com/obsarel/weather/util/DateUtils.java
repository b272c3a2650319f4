/*
 * Date helpers using the device's default time zone and locale.
 */
package com.obsarel.weather.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 判断当前系统时间是否跟传进来的时间不在同一天
     */
    public static boolean isDifferentDay(long time) {
        Calendar calendarTime = Calendar.getInstance();
        Date date = new Date(time);
        calendarTime.setTime(date);

        Calendar calendarNow = Calendar.getInstance();

        // Compares year and day of year, so 23:59 and 00:01 the next day count as different days.
        return !(calendarNow.get(Calendar.YEAR) == calendarTime.get(Calendar.YEAR) && calendarNow
                .get(Calendar.DAY_OF_YEAR) == calendarTime.get(Calendar.DAY_OF_YEAR));
    }

    public static String formatTime(long time) {
        // Takes seconds, not milliseconds, and multiplies by 1000; an input of 60 means one minute
        // after the epoch.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time * 1000));
    }
}
