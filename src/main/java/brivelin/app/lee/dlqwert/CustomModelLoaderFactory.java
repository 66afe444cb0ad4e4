/*
 * Glide model loader that accepts every model and turns a download item into load data keyed by
 * its itemId, with a ThumbnailFetcher that carries this factory's context and the item as its
 * model.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Builds load requests for download items.
 */
public final class CustomModelLoaderFactory implements ModelLoader {

    public Context context;

    @Override
    public final boolean handles(Object source) {
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object source, int width, int height, Options options) {
        // The cast expects every model to be a DownloadItem, because handles accepts any source.
        DownloadItem sourceData = (DownloadItem) source;
        ObjectKey key = new ObjectKey(sourceData.itemId);
        ThumbnailFetcher fetcher = new ThumbnailFetcher(0);
        // The factory's context must be set before loads run, since it is handed straight to each
        // fetcher.
        fetcher.context = context;
        fetcher.model = sourceData;
        return new ModelLoader.LoadData(key, fetcher);
    }
}
