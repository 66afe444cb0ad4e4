/*
 * Parses one HTTP byte range such as "bytes=100-199" against a resource of totalLength bytes and
 * keeps it only if it fits inside the resource. An accepted range fills the start, end, content
 * start and length fields. A rejected or unparseable range leaves them at -1, -1, -1 and 0, so a
 * contentLength of 0 marks that no usable range was found.
 */
package brivelin.app.main;

import java.util.regex.Pattern;

public final class RangeHeader {
    public long rangeStart = -1L;
    public long rangeEnd = -1L;
    public long contentStart = -1L;
    public long contentLength = 0L;

    public RangeHeader(String rangeHeader, long totalLength) {
        String range = rangeHeader.substring(rangeHeader.indexOf("bytes=") + 6);
        if (range.isEmpty()) {
            return;
        }
        // "900-" splits into one part because trailing empty strings are dropped, and "-100"
        // splits into an empty start and "100". With three or more parts only the start is read.
        String[] parts = range.split(Pattern.quote("-"));
        if (parts.length < 1) {
            return;
        }
        String startText = parts[0].trim();
        long startValue = -1L;
        if (!startText.isEmpty()) {
            try {
                startValue = Long.parseLong(startText);
            } catch (NumberFormatException parseException) {
                parseException.printStackTrace();
            }
        }
        String endText;
        long endValue = -1L;
        if (parts.length == 2 && !(endText = parts[1].trim()).isEmpty()) {
            try {
                endValue = Long.parseLong(endText);
            } catch (NumberFormatException parseException) {
                parseException.printStackTrace();
            }
        }
        if (startValue >= 0L && endValue >= 0L) {
            long span = endValue - startValue + 1L;
            // For a 1000-byte resource, 100-199 gives a span of 100, while an end of 1000 or more
            // is rejected.
            if (endValue >= startValue && endValue < totalLength && span <= totalLength && span > 0L) {
                rangeStart = startValue;
                rangeEnd = endValue;
                contentStart = startValue;
                contentLength = span;
            }
        } else if (startValue >= 0L) {
            // Open-ended form: 900- on 1000 bytes runs from 900 to 999, a span of 100.
            long end = totalLength - 1L;
            long span = end - startValue + 1L;
            if (end >= startValue && span <= totalLength && span > 0L) {
                rangeStart = startValue;
                rangeEnd = end;
                contentStart = startValue;
                contentLength = span;
            }
        } else if (endValue >= 0L) {
            // suffix form "bytes=-N": the last N bytes
            long start = totalLength - endValue;
            long end = start + endValue - 1L;
            long span = end - start + 1L;
            if (end >= start && end < totalLength && span <= totalLength && span > 0L) {
                rangeStart = start;
                rangeEnd = end;
                contentStart = start;
                contentLength = span;
            }
        }
    }
}
