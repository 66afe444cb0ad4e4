package billing.tasks;

import android.content.Context;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * The removable volume taken as the OTG drive while a USB device is attached; uuid is also the
 * name of the volume's folder under /storage.
 */
public final class StorageVolumeInfo {
    public String uuid;

    /** The uuid of a removable volume, or null for the phone storage. */
    public static String create(Context context, StorageVolume storageVolume, File volumeDir) {
        if (storageVolume.isPrimary() || !storageVolume.isRemovable()) {
            return null;
        }
        return storageVolume.getUuid();
    }
}
