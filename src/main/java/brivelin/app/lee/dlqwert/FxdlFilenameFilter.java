/*
 * Filename filter that accepts only names ending in ".fxdl", case-sensitive. Every mode gives the
 * same test, and the directory argument is not used.
 */
package brivelin.app.lee.dlqwert;

import java.io.File;
import java.io.FilenameFilter;

public final class FxdlFilenameFilter implements FilenameFilter {
    public final int mode;

    public FxdlFilenameFilter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                return str.endsWith(".fxdl");
            default:
                return str.endsWith(".fxdl");
        }
    }
}
