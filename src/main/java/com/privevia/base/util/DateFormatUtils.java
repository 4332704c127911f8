/*
 * Formats epoch milliseconds as date or date-time text with fixed patterns, or with a pattern the
 * caller supplies.
 */
package com.privevia.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳格式化
 */
public class DateFormatUtils {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * withTime 为 false 只输出日期（2020-01-31），为 true 带上时间（2020-01-31 08:05:09）
     */
    public static String long2Str(long millis, boolean withTime) {
        return long2Str(millis, withTime ? PATTERN_DATE_TIME : PATTERN_DATE);
    }

    public static String long2Str(long millis, String pattern) {
        // Builds a fresh SimpleDateFormat on every call, since that class is not thread-safe. It
        // uses the default locale and time zone, so millis 0 in UTC+8 gives "1970-01-01 08:00:00".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
