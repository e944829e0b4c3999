/*
 * Turns each event into a debug log line with the tag "event". The value or the map is written
 * with its toString.
 */
package app.util;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

/**
 * Usage events of the screens. Only logged: there is no analytics service.
 */
public class AnalyticsUtils {

    public static void trackEvent(String event, String value) {
        LogUtils.d("event", event + ": " + value);
    }

    public static void trackEvent(String event, Map<String, Object> values) {
        LogUtils.d("event", event + ": " + values);
    }
}
