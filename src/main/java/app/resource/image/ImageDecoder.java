/*
 * Wraps a decoded input in a resource object, with the input type fixed by the kind passed at
 * construction. Kind 0 takes a File and kind 1 a Bitmap. Any other kind takes a Drawable and wraps
 * it in a DrawableResource. handles returns true for every kind. decode ignores the width, height
 * and options and only casts its argument, so an argument that does not match the kind throws
 * ClassCastException.
 */
package app.resource.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import drawables.DrawableResource;

import java.io.File;

import loading.Options;
import loading.ResourceDecoder;

import resources.Resource;

public final class ImageDecoder implements ResourceDecoder {
    /**
     * Chosen once at construction; it selects the branch in both handles and decode.
     */
    public final int kind;

    public ImageDecoder(int kind) {
        this.kind = kind;
    }

    @Override // loading.ResourceDecoder
    public final boolean handles(Object obj, Options options) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override // loading.ResourceDecoder
    public final Resource decode(Object obj, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                return new ImageResource((File) obj);
            case 1:
                return new ImageResource((Bitmap) obj);
            default:
                Drawable drawable = (Drawable) obj;
                // A null drawable gives a null resource rather than a wrapper; a non-null one is
                // wrapped with the flag 1.
                return drawable != null ? new DrawableResource(drawable, 1) : null;
        }
    }
}
