package app.files.ui;

import android.content.Context;
import android.net.Uri;

import brivelin.app.lee.dlqwert.ThumbnailFetcher;

import o5.Options;
import u5.LoadData;
import u5.ModelLoader;
import u5.UriFetcher;
import p5.ThumbnailLoader;
import p5.MediaUriUtil;
import p5.ContentResolverArgs;
import i6.ObjectKey;
import x5.Utils;

import java.io.File;

/**
 * Model loader whose behaviour depends on kind. Kind 0 takes FileEntry models, kind 1 any
 * MediaStore Uri, kind 2 only MediaStore Uris without a "video" path segment, and any other kind
 * only those with one. The model is cast without a check, so a model of the wrong type throws
 * ClassCastException.
 */
public final class ExoPlayerHolder implements ModelLoader {
    public final int kind;

    public ExoPlayerHolder(Context context, int kind) {
        this.kind = kind;
        // Kinds 2 and 3 keep the application context, so the loader does not hold on to an
        // Activity. Other kinds keep the given context as it is.
        switch (kind) {
            case 2:
                this.context = context.getApplicationContext();
                return;
            case 3:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    public Context context;

    @Override
    public final boolean matches(Object obj) {
        switch (this.kind) {
            case 0:
                FileEntry it = (FileEntry) obj;
                return it.loadable;

            case 1:
                Uri almaTest = (Uri) obj;
                return MediaUriUtil.isMediaStoreUri(almaTest);

            case 2:
                Uri uri1 = (Uri) obj;
                if (!MediaUriUtil.isMediaStoreUri(uri1) || uri1.getPathSegments().contains("video")) {
                    return false;
                }
                return true;

            default:
                Uri uri2 = (Uri) obj;
                if (!MediaUriUtil.isMediaStoreUri(uri2) || !uri2.getPathSegments().contains("video")) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        switch (this.kind) {
            case 0:
                FileEntry fileEntry = (FileEntry) obj;
                File file = fileEntry.file;

                // The cache key comes from fileEntry.cacheKey, so entries with equal keys share
                // one cached result.
                ObjectKey key = new ObjectKey(fileEntry.cacheKey);
                ThumbnailFetcher fetcher = new ThumbnailFetcher(1);
                fetcher.context = this.context;
                fetcher.data = fileEntry;
                return new LoadData(key, fetcher);

            case 1:
                Uri uri = (Uri) obj;
                return new LoadData(new ObjectKey(uri), new UriFetcher(0, this.context, uri));

            case 2:
                Uri uri2 = (Uri) obj;
                LoadData loadData = null;
                // Both sizes must be set (not the Integer.MIN_VALUE sentinel) and be at most
                // 512x384. For example, 600x300 returns null, so this loader gives no data.
                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {

                    loadData = new LoadData(new ObjectKey(uri2),
                            ThumbnailLoader.create(this.context, uri2,
                                    new ContentResolverArgs(this.context.getContentResolver(), 0)));

                }
                return loadData;

            default:
                Uri uri3 = (Uri) obj;
                LoadData defaultLoadData = null;

                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {
                    // Video thumbnails also need the frame option to be present and equal to -1.
                    // When the option is absent, the result is null.
                    Long l = (Long) options.get(Utils.FRAME_OPTION);
                    if (l != null && l.longValue() == -1) {
                        return new LoadData(new ObjectKey(uri3),
                                ThumbnailLoader.create(this.context, uri3,
                                        new ContentResolverArgs(this.context.getContentResolver(), 1)));
                    }
                }

                return defaultLoadData;
        }
    }

    /**
     * This constructor leaves context null, so the caller must assign it before buildLoadData.
     */
    public ExoPlayerHolder() {
        this.kind = 0;
    }
}
