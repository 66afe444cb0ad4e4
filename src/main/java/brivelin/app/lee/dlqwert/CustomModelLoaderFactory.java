package brivelin.app.lee.dlqwert;

import android.content.Context;

import keys.CacheKey;

import loader.DataLoader;
import loader.LoadRequest;

import options.LoadOptions;

/**
 * Builds load requests for download items.
 */
public final class CustomModelLoaderFactory implements DataLoader {

    public Context context;

    @Override
    public final boolean handles(Object source) {
        // Accepts every source, yet buildLoadData casts to DownloadItem, so other types throw
        // ClassCastException.
        return true;
    }

    @Override
    public final LoadRequest buildLoadData(Object source, int width, int height, LoadOptions options) {
        DownloadItem sourceData = (DownloadItem) source;
        // The cache key comes from itemId, so items with the same id share a cached thumbnail.
        CacheKey key = new CacheKey(sourceData.itemId);
        ThumbnailFetcher fetcher = new ThumbnailFetcher(0);
        fetcher.context = context;
        fetcher.item = sourceData;
        return new LoadRequest(key, fetcher);
    }
}
