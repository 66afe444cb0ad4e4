/*
 * Writes an m3u8 playlist entry and its optional companion texts into the app's external "m3"
 * folder, then announces the entry's key. Three companion files come first: the ext file under
 * cacheKey plus extSuffix, the part file under altKey plus partSuffix, and the alt file under
 * altKey. Each is written only when both its content and its name parts are non-null. The main
 * content goes last into the cacheKey file, and only then is the cached flag set. An IOException
 * stops the remaining writes and leaves the flag unset, but the event carrying cacheKey is still
 * posted to DownloadViewModel.shared.events.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import brivelin.app.main.DownloadViewModel;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public final class M3u8CacheWriter implements Runnable {
    /**
     * Supplies both the external files folder and the context passed to cacheFile.
     */
    public final WvqwertActivityQw context;
    public final String cacheKey;
    /**
     * Names the alt and part files; without it neither is written.
     */
    public final String altKey;
    public final String altContent;
    public final String extContent;
    public final String extSuffix;
    public final String partContent;
    public final String partSuffix;
    public final String mainContent;

    public M3u8CacheWriter(WvqwertActivityQw context, String cacheKey, String altKey,
                           String altContent, String extContent, String extSuffix,
                           String partContent, String partSuffix, String mainContent) {
        this.context = context;
        this.cacheKey = cacheKey;
        this.altKey = altKey;
        this.altContent = altContent;
        this.extContent = extContent;
        this.extSuffix = extSuffix;
        this.partContent = partContent;
        this.partSuffix = partSuffix;
        this.mainContent = mainContent;
    }

    @Override
    public final void run() {
        Context context = this.context;
        File cacheFolder = context.getExternalFilesDir("m3");
        // Creates the m3 folder when it is absent; a null folder, returned when external storage
        // is unavailable, is skipped here.
        if (cacheFolder != null && !cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        String cacheKey = this.cacheKey;
        File cacheFile = DownloadRecord.cacheFile(context, cacheKey, null);

        String altContent = this.altContent;
        String altKey = this.altKey;
        File altFile = null;
        if (altKey != null && altContent != null) {
            altFile = DownloadRecord.cacheFile(context, altKey, null);
        }

        String extContent = this.extContent;
        String extKey = this.extSuffix;
        File extFile = null;
        if (extContent != null && extKey != null) {
            extFile = DownloadRecord.cacheFile(context, cacheKey, extKey);
        }

        String partContent = this.partContent;
        File partFile = null;
        // The part file is named from altKey plus partSuffix, so it needs altKey even though it
        // carries partContent.
        if (partContent != null && altKey != null) {
            String textPart = this.partSuffix;
            if (textPart != null) {
                partFile = DownloadRecord.cacheFile(context, altKey, textPart);
            }
        }

        try {
            // Companions are written before the main file; a failure at any step skips the rest
            // and leaves earlier files on disk.
            if (extFile != null) {
                FileWriter extWriter = new FileWriter(extFile);
                try {
                    extWriter.write(extContent);
                } finally {
                    extWriter.close();
                }
            }
            if (partFile != null) {
                FileWriter partWriter = new FileWriter(partFile);
                try {
                    partWriter.write(partContent);
                } finally {
                    partWriter.close();
                }
            }
            if (altFile != null) {
                FileWriter altWriter = new FileWriter(altFile);
                try {
                    altWriter.write(altContent);
                } finally {
                    altWriter.close();
                }
            }
            FileWriter writer = new FileWriter(cacheFile);
            try {
                writer.write(this.mainContent);
            } finally {
                writer.close();
            }
            // PlaylistLoadRunnable reads and removes the flag under this same
            // String.valueOf(hashCode) key.
            DownloadRecord.sharedCache.put(String.valueOf(cacheKey.hashCode()), Boolean.TRUE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Posted even after a failed write, so listeners receive the key either way.
            JSONObject event = new JSONObject();
            event.put("m3u8_download", cacheKey);
            DownloadViewModel.shared.events.postValue(event);
        } catch (Exception ignored) {
        }
    }
}
