package com.nortenia.util.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time in ms as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentDateString(long time) {
        return dateToString(new Date(time), "yyyy-MM-dd HH:mm");
    }

    /**
     * The time in ms as a Date, cut to what pattern shows ("yyyy-MM-dd" gives the day's start).
     */
    public static Date longToDate(long time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateToString(new Date(time), pattern));
    }
}
