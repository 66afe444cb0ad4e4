package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;

import app.convert.MediaUtils;

import java.util.Formatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time rules the progress notification and the trim command rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConvertRulesTest {

    /** ffmpeg's "time=" stats and ffprobe's durations parse to milliseconds; the trim times format back. */
    @Test
    public void timeParsingAndFormatting() {
        assertEquals(5000L, MediaUtils.parseTimeToMillis("00:00:05.00"));
        assertEquals(3723450L, MediaUtils.parseTimeToMillis("01:02:03.45"));
        assertEquals(62500L, MediaUtils.parseTimeToMillis("1:02.5"));
        assertEquals(2500L, MediaUtils.parseTimeToMillis("2.500000"));
        assertEquals(0L, MediaUtils.parseTimeToMillis("N/A"));
        StringBuilder sb = new StringBuilder();
        Formatter f = new Formatter(sb, Locale.US);
        assertEquals("01:02:03.456", MediaUtils.formatDuration(sb, f, 3723456L));
        assertEquals("00:00:01.000", MediaUtils.formatDuration(sb, f, 1000L));
        assertEquals("1:05", MediaUtils.formatTimeShort(sb, f, 65000L));
        assertEquals("1:02:05", MediaUtils.formatTimeShort(sb, f, 3725000L));
        assertEquals(-1, MediaUtils.parseIntOrDefault(" "));
        assertEquals(32, MediaUtils.parseIntOrDefault(" 32 "));
    }
}
