/*
 * Formats epoch milliseconds and the current time with SimpleDateFormat in the default locale and
 * time zone, and checks whether a moment falls on the current calendar day.
 */
package com.vallaria.ad.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * @param times 毫秒
     */
    public static String getDate(long times) {
        return getDate(times, "yyyy-MM-dd");
    }

    /**
     * 获取当前时间 (HHmm)
     */
    public static int getDate() {
        // Each call makes its own SimpleDateFormat, because that class is not thread-safe when
        // shared. For 14:30 the formatted text is "1430", which is then converted to an int.
        SimpleDateFormat sf = new SimpleDateFormat("HHmm", Locale.getDefault());
        String format = sf.format(System.currentTimeMillis());
        return StringUtil.String2Int(format);
    }

    /**
     * @param times  毫秒
     * @param format 日期格式
     */
    public static String getDate(long times, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
        return sf.format(times);
    }


    /**
     * 判断时间是不是和当前时间在同一天
     *
     * @param sp_time 毫秒
     */
    public static boolean isToday(long sp_time) {
        // Compares the day strings of both moments, so two times on the same local date match even
        // when hours apart.
        long current_time = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String sp_str = sf.format(sp_time);
        String current_str = sf.format(current_time);
        return sp_str.equals(current_str);
    }

    /**
     * 判断时间是不是和当前时间在同一天
     *
     * @param sp_time yyyy-MM-dd 格式的日期
     */
    public static boolean isToday(String sp_time) {
        long current_time = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String current_str = sf.format(current_time);
        // sp_time must match the yyyy-MM-dd pattern exactly, with zero-padded month and day, or
        // the comparison fails. A null argument throws NullPointerException.
        return sp_time.equals(current_str);
    }
}
