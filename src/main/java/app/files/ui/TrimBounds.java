/*
 * Glide factory for FileEntry thumbnail loaders. Kind 0 builds a new kind-0 ExoPlayerHolder on
 * every build call and gives it this factory's context. Other kinds build null.
 */
package app.files.ui;

import android.content.Context;

import app.shared.MultiHolder;
import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class TrimBounds implements ModelLoaderFactory<FileEntry, Bitmap> {
    public final int kind;
    public Context context;

    public TrimBounds(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
    @Override
    public ModelLoader build(MultiModelLoaderFactory modelLoaderRegistry) {
        switch (this.kind) {
            case 0:
                Context context = this.context;

                ExoPlayerHolder exoPlayerHolder = new ExoPlayerHolder();
                exoPlayerHolder.context = context;
                return exoPlayerHolder;
        }
        // the other kinds were Glide's own loader factories (left-out/)
        return null;
    }

    @Override
    public void teardown() {
    }

    /**
     * Leaves context null, so a kind-0 loader built from this instance passes a null context to
     * its ThumbnailFetcher.
     */
    public TrimBounds(int i) {
        this.kind = i;
    }
}
