/*
 * Formats durations given in milliseconds or seconds as zero-padded clock strings, and formats a
 * count of seconds as a Chinese day/hour/minute/second phrase. Each clock formatter splits the
 * total into minutes, then hours, pads each field through unitFormat, and returns a fixed maximum
 * string once hours pass 99.
 */
package com.privevia.base.util;

import app.util.text.StringOps;

import android.text.TextUtils;

public class TimeUtil {
    /**
     * Only values 0 to 9 get a leading zero, e.g. 7 becomes "07"; other values, such as 123, get
     * no padding.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = StringOps.startBuilder("0").append(Integer.toString(i)).toString();
        } else {
            retStr = StringOps.concatInt("", i);
        }
        return retStr;
    }


    public static String convertMsToTime(long duration) {
        String formatDuration = "";
        // Under 10 ms shows as zero, while 10 to 999 ms is shown as one second, so a short nonzero
        // duration does not read as zero.
        if (duration < 10) {
            formatDuration = "00:00:00";
        } else if (duration < 1000) {
            formatDuration = "00:00:01";
        } else {
            // Example: 3,725,000 ms gives second 3725, temp 62, hour 1, minute 2 and sec 3725 -
            // 3600 - 120 = 5, so the result is "01:02:05".
            int second = (int) (duration / 1000L);
            int temp = second / 60;
            // Under an hour, the hour field is the fixed text "00:".
            if (temp < 60) {
                int sec = (second % 60);
                formatDuration = StringOps.startBuilder("00:").append(unitFormat(temp)).append(":")
                        .append(unitFormat(sec)).toString();
            } else {
                int hour = (temp / 60);
                if (hour > 99)
                    return "99:59:59";
                int minute = temp % 60;
                // Subtracting whole hours and minutes from the total gives the same value as
                // second % 60.
                int sec = (int) (duration / 1000L - hour * 3600 - minute * 60);
                formatDuration = new StringBuilder(unitFormat(hour)).append(":")
                        .append(unitFormat(minute)).append(":").append(unitFormat(sec))
                        .toString();
            }
        }
        return formatDuration;
    }

    /**
     * Under an hour only minutes and seconds are shown, e.g. 65,000 ms gives "01:05"; from one
     * hour on the result has three fields, so its length varies.
     */
    public static String convertMsToShortTime(long duration) {
        String formatDuration = "";
        if (duration < 10) {
            formatDuration = "00:00";
        } else if (duration < 1000) {
            formatDuration = "00:01";
        } else {
            int second = (int) (duration / 1000L);
            int temp = second / 60;
            if (temp < 60) {
                int sec = (second % 60);
                formatDuration = new StringBuilder().append(unitFormat(temp)).append(":")
                        .append(unitFormat(sec)).toString();
            } else {
                int hour = (temp / 60);
                if (hour > 99)
                    return "99:59:59";
                int minute = temp % 60;
                int sec = (int) (duration / 1000L - hour * 3600 - minute * 60);
                formatDuration = new StringBuilder(unitFormat(hour)).append(":")
                        .append(unitFormat(minute)).append(":").append(unitFormat(sec))
                        .toString();
            }
        }
        return formatDuration;
    }

    /**
     * Unlike the other formatters there is no special case for small values: 0 ms gives
     * "00:00:00.000" and 999 ms gives "00:00:00.999".
     */
    public static String convertMsToTimeWithMillis(long duration) {
        String formatDuration = "";
        String millsecStr = "";
        int mills = (int)((duration) % 1000);

        // Pads the millisecond remainder to three digits, e.g. 5 becomes "005" and 45 becomes
        // "045".
        if(mills <10){
            millsecStr = StringOps.concatInt("00",mills);
        }else if(mills < 100){
            millsecStr = StringOps.concatInt("0",mills);
        }else{
            millsecStr = StringOps.concatInt("",mills);
        }

        int second = (int) (duration / 1000L);
        int temp = second / 60;
        if (temp < 60) {
            int sec = (second % 60);
            formatDuration = StringOps.startBuilder("00:").append(unitFormat(temp)).append(":")
                    .append(unitFormat(sec)).append(".")
                    .append(millsecStr).toString();
        } else {
            int hour = (temp / 60);
            if (hour > 99)
                return "99:59:59.999";
            int minute = temp % 60;
            int sec = (int) (duration / 1000L - hour * 3600 - minute * 60);
            formatDuration = new StringBuilder(unitFormat(hour)).append(":")
                    .append(unitFormat(minute)).append(":").append(unitFormat(sec))
                    .append(".")
                    .append(millsecStr).toString();
        }
        return formatDuration;
    }

    /**
     * Takes seconds rather than milliseconds; zero or negative input gives all zeros, and 59 gives
     * "00:00:59".
     */
    public static String convertSecondsToTime(long second) {
        String formatDuration = "";
        if (second <= 0) {
            formatDuration = "00:00:00";
        }  else {
            int temp = (int) second / 60;
            if (temp < 60) {
                int sec = (int) second % 60;
                formatDuration = StringOps.startBuilder("00:").append(unitFormat(temp)).append(":")
                        .append(unitFormat(sec)).toString();
            } else {
                int hour = (temp / 60);
                if (hour > 99)
                    return "99:59:59";
                int minute = temp % 60;
                int sec = (int) (second - hour * 3600 - minute * 60);
                formatDuration = new StringBuilder(unitFormat(hour)).append(":")
                        .append(unitFormat(minute)).append(":").append(unitFormat(sec))
                        .toString();
            }
        }
        return formatDuration;
    }

    /**
     * 根据秒数转换时长
     *
     * @param seconds 秒
     * @return
     */
    public static String getString(int seconds) {
        // Once a larger unit has been written, every smaller unit follows even when zero, so 3601
        // gives "1时0分1秒" while 61 gives "1分1秒".
        String resultStr = "";
        if (seconds <= 0) {
            return "0秒";
        }

        int secondsTemp = seconds;
        int day = seconds / 3600 / 24;
        if (day > 0) {
            resultStr = day + "天";
        }

        // Strips whole days so hour stays in 0 to 23.
        seconds = seconds % (3600 * 24);
        int hour = seconds / 3600;
        if (!TextUtils.isEmpty(resultStr)) {
            resultStr += hour + "时";
        } else if (hour > 0) {
            resultStr = hour + "时";
        }

        // Uses the original total; since a day is a whole number of hours, secondsTemp % 3600
        // equals the remainder after days and hours.
        seconds = secondsTemp % 3600;
        int min = seconds / 60;
        if (!TextUtils.isEmpty(resultStr)) {
            resultStr += min + "分";
        } else if (min > 0) {
            resultStr = min + "分";
        }

        // Seconds are always appended, so the result always ends in 秒, e.g. 86400 gives
        // "1天0时0分0秒".
        seconds = secondsTemp % 60;
        if (!TextUtils.isEmpty(resultStr)) {
            resultStr += seconds + "秒";
        } else {
            resultStr = seconds + "秒";
        }

        return resultStr;
    }
}
