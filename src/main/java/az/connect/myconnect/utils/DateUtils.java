/*
 * Formats timestamps for display and compares calendar days. Each method builds a fresh
 * SimpleDateFormat in the default locale and time zone, and formatDateTime chooses between the
 * time-only and month-day forms.
 */
package az.connect.myconnect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public DateUtils() {
    }

    public static boolean isToday(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Two instants count as the same day when their yyyyMMdd strings match, so 23:59 and 00:01
        // on the next day give different strings.
        return fmt.format(date).equals(fmt.format(System.currentTimeMillis()));
    }

    public static boolean hasSameDate(long date1, long date2) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Long arguments are boxed and formatted as epoch milliseconds, which DateFormat accepts
        // for any Number.
        return fmt.format(date1).equals(fmt.format(date2));
    }

    public static String formatTimeWithMarker(long date) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("MMMM dd", Locale.getDefault()).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatDateTime(Date date) {
        // A date that falls today shows as HH:mm, e.g. 09:05; any other day shows as the month
        // name and day.
        if (DateUtils.isToday(date)) {
            return formatTime(date);
        } else {
            return formatDate(date);
        }
    }

    public static String formatLastSeenDate(long date) {
        return new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format(date);
    }

    public static int getHourOfDay(long date){
        // The pattern H gives the hour from 0 to 23 without padding, so the string always parses
        // as an int.
        return Integer.valueOf(new SimpleDateFormat("H",Locale.getDefault()).format(date));
    }

    public static int getMinute(long date){
        return Integer.valueOf(new SimpleDateFormat("m",Locale.getDefault()).format(date));
    }
}
