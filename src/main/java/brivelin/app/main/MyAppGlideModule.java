/*
 * Registers two Glide model loaders, so Bitmaps can be decoded from FileEntry and DownloadItem
 * objects; append places them after any loaders already registered for those types.
 */
package brivelin.app.main;

import android.content.Context;


import app.files.ui.TrimBounds;
import app.files.ui.FileEntry;
import brivelin.app.lee.dlqwert.ContextRequestFactory;
import brivelin.app.lee.dlqwert.DownloadItem;

@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
        // Each loader has its context field set to the registration context before it is appended.
        TrimBounds trimBounds=new TrimBounds(context, 0);
        trimBounds.context=context;
        registry.append(FileEntry.class, android.graphics.Bitmap.class, trimBounds);
        ContextRequestFactory factory = new ContextRequestFactory();
       factory.appContext=context;
        registry.append(DownloadItem.class, android.graphics.Bitmap.class, factory	);
    }
}
