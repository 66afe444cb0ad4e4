package brivelin.app.lee.dlqwert;

import android.content.Context;

/**
 * Gives each request a new loader that receives the stored appContext, so set appContext before
 * any request.
 */
public final class ContextRequestFactory implements u5.r_2 {
    public Context appContext;

    @Override
    public final u5.q_2 p(u5.w_2 request) {
        final Context ctx = appContext;
        final CustomModelLoaderFactory loader = new CustomModelLoaderFactory();
        loader.context = ctx;
        return loader;
    }
}
