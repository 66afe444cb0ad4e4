package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * File comparators of the app, by kind. Kind 7: deeper paths first, so a folder's subfolders are
 * emptied and deleted before the folder itself.
 */
public final class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return Integer.compare(((File) rhs).getAbsolutePath().length(), ((File) lhs).getAbsolutePath().length());
    }
}
