package app.util;

import java.util.Locale;

/**
 * The recording time shown while a video is recorded.
 */
public class TimeFormatter {

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String format(int seconds) {
        // Example: 3725 gives 01:02:05. Hours are not wrapped at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
