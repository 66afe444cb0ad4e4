/*
 * Acts as a Glide ModelLoader that, in kind 0, turns a FileEntry into a thumbnail load keyed by
 * its cacheKey and fetched by a ThumbnailFetcher that carries this loader's context. Every other
 * kind reports that it handles nothing and builds no load data. TrimBounds creates these loaders
 * with the no-argument constructor and assigns context afterwards.
 */
package app.files.ui;

import android.content.Context;

import brivelin.app.lee.dlqwert.ThumbnailFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;


import java.io.File;

public final class ExoPlayerHolder implements ModelLoader {
    public final int kind;

    public ExoPlayerHolder(Context context, int kind) {
        this.kind = kind;
        // Kinds 2 and 3 keep the application context rather than the passed one, so the loader
        // does not hold on to a shorter-lived context such as an activity.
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
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                // In kind 0, any model that is not a FileEntry makes this cast throw
                // ClassCastException.
                FileEntry it = (FileEntry) obj;
                return it.hasThumbnail;

        }
        // the other kinds were Glide's own MediaStore loaders (left-out/)
        return false;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        switch (this.kind) {
            case 0:
                FileEntry fileEntry = (FileEntry) obj;
                File file = fileEntry.file;

                // The cache key comes only from cacheKey. The requested width, height and options
                // play no part in the key or the fetcher.
                ObjectKey key = new ObjectKey(fileEntry.cacheKey);
                ThumbnailFetcher fetcher = new ThumbnailFetcher(1);
                fetcher.context = this.context;
                fetcher.model = fileEntry;
                return new ModelLoader.LoadData(key, fetcher);

        }
        return null;
    }

    public ExoPlayerHolder() {
        this.kind = 0;
    }
}
