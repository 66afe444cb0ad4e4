/*
 * Carries the fixed options of one scan (recursive, hidden, followLinks) together with mutable
 * counters, byte and time totals, the current target file and an optional result list.
 */
package app.files.ui;

import java.io.File;
import java.util.ArrayList;

public final class ScanState {
    public File target;
    public int count = 0;
    public int index = 0;
    public int flags = 0;
    public long startTime = 0L;
    public long totalBytes = 0L;
    public final boolean recursive;
    public final boolean hidden;
    public final boolean followLinks;
    public ArrayList results;

    public ScanState(boolean recursive, boolean hidden, boolean followLinks, boolean collectResults) {
        this.recursive = recursive;
        this.hidden = hidden;
        this.followLinks = followLinks;
        // results stays null unless collectResults is true, so readers must check for null before
        // adding to it.
        if (collectResults) {
            results = new ArrayList();
        }
    }
}
