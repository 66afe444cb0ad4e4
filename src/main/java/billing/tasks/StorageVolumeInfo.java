package billing.tasks;

import android.content.Context;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * Storage volume entry of the file manager (FileUtils, StorageListAdapter): the uuid of the volume
 * taken as the OTG/removable one.
 */
public final class StorageVolumeInfo {
    public String uuid;
    public String name;

    /**
     * The volume's uuid, or null for a volume without one (the primary storage), so callers keep
     * looking at the next readable volume.
     */
    public static String create(Context context, StorageVolume storageVolume, File directory) {
        return storageVolume.getUuid();
    }
}
