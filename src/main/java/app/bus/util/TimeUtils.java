/*
 * Formats durations given in seconds and dates as display text, creating a new SimpleDateFormat on
 * every call, which uses the device's default time zone.
 */
package app.bus.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 *
 */

public class TimeUtils {

    /**
     * 将秒数格式化为时间，分钟数为0时按1分钟显示，例如4321秒会格式化为“1小时12分钟”
     *
     * @param duration 秒数
     *
     * @return 格式化后的字符串
     */
    public static String formatDuration(long duration) {
        // Exactly 3600 takes the minute branch and gives 60分钟, while 3610 gives 1小时1分钟 because of
        // the minimum of one minute.
        if (duration > 3600) {
            long hour = duration / 3600;
            long minute = (duration % 3600) / 60;
            return hour + "小时" + (minute > 0 ? minute : 1) + "分钟";
        } else if (duration >= 60) {
            long minute = duration / 60;
            return (minute > 0 ? minute : 1) + "分钟";
        } else {
            return duration + "秒";
        }
    }

    /**
     * Null gives an empty string; otherwise the 24-hour hour and minute, e.g. 14:05, or an empty
     * string if formatting fails.
     */
    public static String formatClockTime(Date time) {
        if (time == null) {
            return "";
        }

        String timeStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            timeStr = format.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeStr;
    }

    /**
     * Formats a timestamp in milliseconds as a date, e.g. 1700000000000 gives "2023-11-15" in
     * UTC+8.
     */
    public static String formatTime(long timeMillis) {
        // Formats as year-month-day in the default time zone, so the same timestamp can give
        // different dates on devices in different zones.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

}
