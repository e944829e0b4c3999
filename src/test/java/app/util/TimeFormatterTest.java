/*
 * 3725 seconds is 1 h, 2 min and 5 s, so format must print 01:02:05 with every field zero-padded
 * to two digits.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void formatsRecordingSecondsAsHoursMinutesSeconds() {
        assertEquals("01:02:05", TimeFormatter.format(3725));
    }
}
