/*
 * Formats and parses the last-watch timestamp with a fixed pattern and the US locale, and tests
 * whether a given number of hours has passed.
 */
package app.lib.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When a reward ad was last watched, kept as "yyyy-MM-dd HH:mm:ss", and whether the next is due.
 */
public class AdTimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String currentTime() {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * Millis of a stored time; 0 when there is none or it can't be read.
     */
    public static long parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True when at least `hours` hours have passed since lastMillis (never watched: 0, so due).
     */
    public static boolean isAdDue(long lastMillis, int hours) {
        // Example: hours 4 needs 14400000 ms. The long literal keeps hours * 3600000 from
        // overflowing an int.
        return System.currentTimeMillis() - lastMillis >= hours * 3600000L;
    }
}
