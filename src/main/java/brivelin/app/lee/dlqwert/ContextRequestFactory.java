/*
 * Glide model-loader factory that gives each loader it builds the application context it holds, so
 * that DownloadItem models can be turned into Bitmaps by a CustomModelLoaderFactory.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class ContextRequestFactory implements ModelLoaderFactory<DownloadItem, Bitmap> {
    /**
     * Set this before Glide calls build, because each new loader receives this reference.
     */
    public Context appContext;

    @Override
    public final ModelLoader<DownloadItem, Bitmap> build(MultiModelLoaderFactory request) {
        final Context ctx = appContext;
        final CustomModelLoaderFactory loader = new CustomModelLoaderFactory();
        loader.context = ctx;
        return loader;
    }

    @Override
    public final void teardown() {
    }
}
