/*
 * Glide request manager subclass that makes typed requests come back as GlideRequestBuilder and
 * keeps any request options it is given as GlideRequestOptions.
 */
package brivelin.app.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class GlideRequestManager extends com.bumptech.glide.p_2 {

    @Override
    public final com.bumptech.glide.n_2 i(Class resourceClass) {
        return new GlideRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final com.bumptech.glide.n_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final void n(f6.f options) {
        // Options that are already GlideRequestOptions pass through unchanged; any other options
        // are passed to F on a new GlideRequestOptions, and that object is set instead.
        if (options instanceof GlideRequestOptions) {
            super.n(options);
        } else {
            super.n(new GlideRequestOptions().F(options));
        }
    }

    public GlideRequestManager(com.bumptech.glide.b_2 glide, com.bumptech.glide.manager.g_2 lifecycle,
            com.bumptech.glide.manager.l_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final GlideRequestBuilder asDrawable() {
        // Goes through the i override above, so the result is a GlideRequestBuilder for Drawable.
        return (GlideRequestBuilder)this.i(Drawable.class);
    }
}
