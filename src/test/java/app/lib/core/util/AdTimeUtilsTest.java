/*
 * Checks AdTimeUtils.isAdDue with a one-hour interval for three stored times: none, now, and two
 * hours ago.
 */
package app.lib.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The reward ad gate: a gated feature asks for an ad again only after the interval.
 */
public class AdTimeUtilsTest {

    @Test
    public void adIsDueWhenNeverWatchedOrIntervalPassed() {
        assertTrue(AdTimeUtils.isAdDue(AdTimeUtils.parseTime(null), 1));
        assertFalse(AdTimeUtils.isAdDue(AdTimeUtils.parseTime(AdTimeUtils.currentTime()), 1));
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600000L;
        // Formatted as yyyy-MM-dd HH:mm:ss in the default time zone, the form parseTime is given
        // here.
        String stored = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(twoHoursAgo));
        assertTrue(AdTimeUtils.isAdDue(AdTimeUtils.parseTime(stored), 1));
    }
}
