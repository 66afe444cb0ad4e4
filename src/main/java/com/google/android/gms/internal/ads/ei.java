package com.google.android.gms.internal.ads;

import app.convert.ConvertJob;
import app.convert.CropOverlayHelper;
import app.convert.ResizeTouchListener;

/**
 * Size of a frame area: a, b are the left and top offset, c the width and d the height in source
 * pixels. Built from a size, a(value, isHeight) gives the other side at the same ratio; built from
 * the crop overlay, it holds the crop rectangle of the job's video.
 */
public final class ei {
    public int a;
    public int b;
    public int c;
    public int d;
    public final int ratioWidth;
    public final int ratioHeight;

    public ei(int width, int height) {
        this.c = width;
        this.d = height;
        this.ratioWidth = width;
        this.ratioHeight = height;
    }

    /**
     * The overlay's views are in screen pixels over a preview of frameWidth x frameHeight; the
     * crop is scaled to the video's size and kept even for the encoder.
     */
    public ei(ResizeTouchListener overlay, CropOverlayHelper state, ConvertJob job) {
        float scaleX = job.width / (state.frameWidth * 1.0f);
        float scaleY = job.height / (state.frameHeight * 1.0f);
        int left = Math.round(overlay.leftMarginView.getWidth() * scaleX);
        int top = Math.round(overlay.topView.getHeight() * scaleY);
        int width = Math.round(overlay.cropView.getWidth() * scaleX);
        int height = Math.round(overlay.cropView.getHeight() * scaleY);
        width = Math.min(width, job.width - left);
        height = Math.min(height, job.height - top);
        this.a = left;
        this.b = top;
        this.c = width - width % 2;
        this.d = height - height % 2;
        this.ratioWidth = this.c;
        this.ratioHeight = this.d;
    }

    /** With isHeight false, value is a width and d gets the height; otherwise c gets the width. */
    public final void a(int value, boolean isHeight) {
        if (isHeight) {
            this.d = value;
            this.c = (int) Math.floor(value / (ratioHeight * 1.0f) * ratioWidth);
        } else {
            this.c = value;
            this.d = (int) Math.floor(value / (ratioWidth * 1.0f) * ratioHeight);
        }
    }
}
