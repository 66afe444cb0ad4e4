package brivelin.app.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Range header rule that the LAN server's file answers (206 or 416) rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeHeaderTest {

    private static void assertRange(RangeHeader range, long start, long end, long length) {
        assertEquals(start, range.rangeStart);
        assertEquals(end, range.rangeEnd);
        assertEquals(start, range.contentStart);
        assertEquals(length, range.contentLength);
    }

    @Test
    public void closedOpenEndedAndSuffixRangesAreServed() {
        assertRange(new RangeHeader("bytes=0-99", 500), 0, 99, 100);
        assertRange(new RangeHeader("bytes=100-", 500), 100, 499, 400);
        assertRange(new RangeHeader("bytes=-100", 500), 400, 499, 100);
    }

    @Test
    public void rangesPastTheEndOrReversedAreRefused() {
        assertRange(new RangeHeader("bytes=0-500", 500), -1, -1, 0);
        assertRange(new RangeHeader("bytes=600-", 500), -1, -1, 0);
        assertRange(new RangeHeader("bytes=99-10", 500), -1, -1, 0);
        assertRange(new RangeHeader("bytes=", 500), -1, -1, 0);
    }
}
