package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.google.android.gms.internal.ads.t00;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import app.download.CacheFiles;
import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.PathUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.main.AppHelper;

/**
 * Folder listing of the folder picker and the cached thumbnails of files.
 */
public final class MediaScanner {

    /**
     * Moves the folder picker of controller to newPath, as showStorageDialog does for the first
     * folder: the path label shows it (storage name, " ➤ " separators) and keeps the real path as
     * its tag, and the folder is listed off the UI thread under sortIndex.
     */
    public static void scanFolder(int sortIndex, FolderDialogController controller, String newPath, String oldPath) {
        FolderDialogController.defaultIndex = sortIndex;
        String label = newPath;
        for (String root : PathUtils.storageRoots) {
            if (PathUtils.startsWithPath(newPath, root)) {
                String name = FileUtils.getStorageName(new File(root));
                if (name != null) label = PathUtils.replacePrefix(newPath, root, name);
                break;
            }
        }
        TextView pathText = (TextView) controller.pathText;
        pathText.setText(PathUtils.replacePrefix(label, "/", "").replace("/", " ➤ "));
        pathText.setTag(newPath);
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new t00(16, controller, newPath));
    }

    /**
     * The thumbnail of a file, cached under its cacheKey: an image is decoded, a video gives its
     * first frame and its duration. With create unset only a cached thumbnail is returned.
     */
    public static Bitmap loadThumbnail(Context context, FileEntry entry, boolean create) {
        String key = entry.cacheKey != null ? entry.cacheKey : String.valueOf(entry.file.getAbsolutePath().hashCode());
        Bitmap bitmap = CacheFiles.loadBitmap(context, key);
        if (bitmap != null || !create) {
            return bitmap;
        }
        File file = entry.file;
        if (entry.mediaType == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else if (entry.mediaType == 3) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                bitmap = retriever.getFrameAtTime(0);
                // the list shows the duration kept under the same key (FileUtils.createFileItem)
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) FileqwertFolderActivityQw.folderCache.put(key, FileUtils.formatDuration(Long.parseLong(ms)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        CacheFiles.saveBitmap(context, bitmap, key);
        return bitmap;
    }
}
