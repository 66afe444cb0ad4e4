package storage;

import android.content.Context;

import java.io.File;

/** Storage checks of the download engine. */
public final class StorageUtils {

    /** True when the volume holding dir has less than 1 MB left. */
    public static boolean isStorageFull(Context context, String dir) {
        return dir != null && new File(dir).getUsableSpace() < 1048576L;
    }
}
