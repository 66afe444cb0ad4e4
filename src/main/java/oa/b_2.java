package oa;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text helpers shared by the progress rows and the cache readers.
 */
public final class b_2 {

    /** The whole file as UTF-8 text, or null when it can't be read (a folder, a missing file). */
    public static String m(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Time left for a transfer, for example "45s left", "3m 20s left" or "1h 5m left". */
    public static String t(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return h + "h " + m + "m left";
        if (m > 0) return m + "m " + s + "s left";
        return s + "s left";
    }

    /** "done/total", as the download rows show sizes. */
    public static String x(String done, String total) {
        return done + "/" + total;
    }
}
