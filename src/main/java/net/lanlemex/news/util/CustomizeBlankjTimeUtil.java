/*
 * The formatting methods build a fresh SimpleDateFormat per call and use the default time zone and
 * locale. The friendly span checks its thresholds from the shortest to the longest: future, under
 * a minute, under an hour, today, yesterday, older. The month-length helpers read getActualMaximum
 * from a Calendar set to the month in question.
 */
package net.lanlemex.news.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers after blankj's TimeUtils, customised for this app: the friendly time span takes
 * the server's Unix time in seconds.
 */
public class CustomizeBlankjTimeUtil {

    /**
     * Used both by millis2String and for times in the future.
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String millis2String(long millis) {
        // A new formatter on every call, since a shared SimpleDateFormat must not be used from
        // several threads at once.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Describes a Unix time in seconds relative to now: "刚刚" under a minute, "N分钟前" under an
     * hour, "今天HH:mm" or "昨天HH:mm", and "yyyy-MM-dd" before that. A time in the future gives the
     * full date and time.
     */
    public static String getFriendlyTimeSpanByNow(long seconds) {
        // The argument must be in seconds; a value already in milliseconds lands far in the future
        // and falls into the span < 0 branch below.
        long millis = seconds * 1000L;
        long now = System.currentTimeMillis();
        long span = now - millis;
        // Clock skew between server and device can make a recent time look slightly in the future;
        // it then shows as a full date and time.
        if (span < 0) {
            return millis2String(millis);
        }
        if (span < 60 * 1000L) {
            return "刚刚";
        }
        if (span < 60 * 60 * 1000L) {
            // Integer division rounds down, e.g. 150 000 ms gives 2分钟前 and 3 599 999 ms gives
            // 59分钟前.
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000L));
        }
        long startOfToday = startOfToday(now);
        // Reached only for spans of an hour or more, so "today" begins one hour ago at the latest.
        if (millis >= startOfToday) {
            return "今天" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        // Yesterday is the 24 h before today's midnight. For example, at 09:00 a time of 23:30 the
        // day before gives 昨天23:30, and anything earlier than yesterday's 00:00 falls through to
        // the date.
        if (millis >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Days in the current month.
     */
    public static int getCurDaysOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days in the month before the current one (December of last year in January).
     */
    public static int getPreviousDaysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Stepping from day 1 keeps the date valid in every month, and only the length of the
        // month reached is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month zero-based, as Calendar.MONTH
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and day of month, so only the fields set next
        // define the date; (2024, 1) gives February, which has 29 days.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long startOfToday(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // HOUR_OF_DAY rather than HOUR, so an afternoon time is reset to midnight too.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
