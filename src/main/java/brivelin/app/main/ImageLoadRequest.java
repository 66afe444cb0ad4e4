/*
 * Holds one image load: its target view, url, whether to draw it circular, a loading flag and a
 * signature key.
 */
package brivelin.app.main;

import android.widget.ImageView;

public final class ImageLoadRequest {

    public final String url;
    public com.bumptech.glide.signature.ObjectKey request;
    public final ImageView view;
    public boolean loading;
    public int size;
    public final boolean circular;

    public ImageLoadRequest(ImageView view, String url, boolean circular) {
        super();
        this.view = view;
        this.url = url;
        this.circular = circular;
        // size starts as the max_icon dimension in pixels, read from the view's own resources.
        this.size = view.getContext().getResources().getDimensionPixelSize(R.dimen.max_icon);
    }
}
