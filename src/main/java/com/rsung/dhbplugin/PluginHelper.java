/*
 * Time helpers that parse a UTC timestamp ending in Z, read the clock, and format milliseconds as
 * a compact digit string.
 */
package com.rsung.dhbplugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PluginHelper {
    /**
     * ISO 8601 的UTC时间（如临时凭证的过期时间 2026-12-18T12:00:00Z）转为毫秒，无法解析时为 0
     */
    public static long toMillis(String utcTime) {
        // SimpleDateFormat keeps mutable state, so creating one per call avoids sharing it across
        // threads. The pattern expects a literal Z with no fractional seconds, so text with
        // milliseconds fails and gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utcTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long millis) {
        // Uses the device's default time zone, unlike toMillis, and yields 14 digits in
        // year-month-day-hour-minute-second order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
