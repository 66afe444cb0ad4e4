package preview;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.convert.ConvertFragment;

/**
 * Adds one frame of width x height to the editor's thumbnail strip; a null bitmap leaves an empty
 * slot so the frames keep their places.
 */
public final class AddThumbnailTask implements Runnable {
    public final ConvertFragment fragment;
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public AddThumbnailTask(ConvertFragment fragment, int width, int height, Bitmap bitmap) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (fragment.destroyed) {
            return;
        }
        ImageView image = new ImageView(fragment.context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        fragment.thumbContainer.addView(image, new LinearLayout.LayoutParams(width, height));
    }
}
