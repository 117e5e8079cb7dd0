package com.quaralia.mqttshell.util;

import java.text.SimpleDateFormat;
import java.util.Date;

//用于日期格式化的工具类
public class DateFormatUtil {

    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化制定日期为制定日期样式字符串
     *
     * @param date 待格式化日期
     * @param pattern     格式化样式
     * @return 格式化后的日期字符串
     */
    public static String format(Date date, String pattern) {
        // A null date yields null rather than an exception, so callers must allow for a null
        // result.
        if (date != null) {
            // 构建格式化对象并创造日期样式
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // Each call builds its own SimpleDateFormat above, since that class keeps mutable
            // state and must not be shared between threads.
            return sdf.format(date);
        } else {
            return null;
        }
    }

    /**
     * 根据默认样式格式化指定日期date
     *
     * @param date 待格式化日期
     * @return 日期字符串
     */
    public static String formatDefault(Date date) {
        return format(date, defaultPattern);
    }

    /**
     * 格式化日期
     * @param ts 毫秒数
     * @return 日期字符串
     */
    public static String formatMillis(long ts) {
        // Formats in the default time zone; ts 0 gives the epoch instant shown as local time.
        return formatDefault(new Date(ts));
    }
}
