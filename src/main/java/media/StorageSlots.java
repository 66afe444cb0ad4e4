package media;

import android.app.Activity;

import brivelin.app.main.FileTransferHandler;

/**
 * Media kinds whose files changed (1 video, 2 audio, 3 image): the LAN server's cached list of that
 * kind (transfer actions 2, 3 and 4) is dropped, so the next list request reads the media store again.
 */
public final class StorageSlots {
    public static void notifyChanged(Activity activity, int kind) {
        FileTransferHandler.listCache.remove(kind + 1);
    }
}
