package brivelin.app.main;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;

import app.files.ui.TrimBounds;
import app.files.ui.FileEntry;
import brivelin.app.lee.dlqwert.ContextRequestFactory;
import brivelin.app.lee.dlqwert.DownloadItem;

/**
 * Registers Glide loaders for file entries and download items. Each loader keeps the context
 * passed in here.
 */
public final class MyAppGlideModule extends d5.f {
    @Override
    public final void x(Context context, b_2 glide, l_2 registry) {
        TrimBounds trimBounds=new TrimBounds(0);
        trimBounds.context=context;
        registry.h(FileEntry.class, trimBounds);
        ContextRequestFactory factory = new ContextRequestFactory();
       factory.appContext=context;
        registry.h(DownloadItem.class,factory	);
    }
}
