/*
 * Holds one value tagged by kind: 0 for a File, 1 for a Bitmap, 2 for a byte array. Each
 * constructor sets the kind that matches its argument type. getResourceClass, get and getSize
 * switch on that kind to cast the stored value. The kind and the value's type therefore always
 * agree.
 */
package app.resource.image;

import android.graphics.Bitmap;

import checks.BitmapSizes;
import checks.Preconditions;

import java.io.File;

import resources.Resource;

public final class ImageResource implements Resource {
    /**
     * 0 for File, 1 for Bitmap, any other value (set to 2 by the byte-array constructor) for
     * byte[].
     */
    public final int kind;
    public final Object value;

    private final void clearCache() {
    }

    private final void release() {
    }

    private final void reset() {
    }

    @Override // resources.Resource
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                // Uses the runtime class of the stored object, so a File subclass reports its own
                // class rather than File.
                return ((File) this.value).getClass();
            case 1:
                return Bitmap.class;
            default:
                return byte[].class;
        }
    }

    @Override // resources.Resource
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (File) this.value;
            case 1:
                return (Bitmap) this.value;
            default:
                return (byte[]) this.value;
        }
    }

    @Override // resources.Resource
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Every file counts as size 1, whatever its length on disk.
                return 1;
            case 1:
                return BitmapSizes.byteSize((Bitmap) this.value);
            default:
                // The array length is the size, so a 4096-byte array reports 4096.
                return ((byte[]) this.value).length;
        }
    }

    @Override // resources.Resource
    public final void recycle() {
        int currentKind = this.kind;
    }

    /**
     * Unlike the other two constructors, this one runs no null check on its argument.
     */
    public ImageResource(Bitmap bitmap) {
        this.kind = 1;
        this.value = bitmap;
    }

    public ImageResource(byte[] bytes) {
        this.kind = 2;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public ImageResource(File file) {
        this.kind = 0;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }
}
