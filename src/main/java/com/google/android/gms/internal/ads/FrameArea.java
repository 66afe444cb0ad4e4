package com.google.android.gms.internal.ads;

import app.convert.ConvertJob;
import app.convert.CropOverlayHelper;
import app.convert.ResizeTouchListener;

/**
 * Size of a frame area: the left and top offset, the width and the height in source pixels.
 * Built from a size, fitSide(value, isHeight) gives the other side at the same ratio; built from
 * the crop overlay, it holds the crop rectangle of the job's video.
 */
public final class FrameArea {
    public int left;
    public int top;
    public int width;
    public int height;
    public final int ratioWidth;
    public final int ratioHeight;

    public FrameArea(int width, int height) {
        this.width = width;
        this.height = height;
        this.ratioWidth = width;
        this.ratioHeight = height;
    }

    /**
     * The overlay's views are in screen pixels over a preview of frameWidth x frameHeight; the
     * crop is scaled to the video's size and kept even for the encoder.
     */
    public FrameArea(ResizeTouchListener overlay, CropOverlayHelper state, ConvertJob job) {
        float scaleX = job.width / (state.frameWidth * 1.0f);
        float scaleY = job.height / (state.frameHeight * 1.0f);
        int left = Math.round(overlay.leftMarginView.getWidth() * scaleX);
        int top = Math.round(overlay.topView.getHeight() * scaleY);
        int width = Math.round(overlay.cropView.getWidth() * scaleX);
        int height = Math.round(overlay.cropView.getHeight() * scaleY);
        width = Math.min(width, job.width - left);
        height = Math.min(height, job.height - top);
        this.left = left;
        this.top = top;
        this.width = width - width % 2;
        this.height = height - height % 2;
        this.ratioWidth = this.width;
        this.ratioHeight = this.height;
    }

    /** With isHeight false, value is a width and height follows; otherwise width follows. */
    public final void fitSide(int value, boolean isHeight) {
        if (isHeight) {
            this.height = value;
            this.width = (int) Math.floor(value / (ratioHeight * 1.0f) * ratioWidth);
        } else {
            this.width = value;
            this.height = (int) Math.floor(value / (ratioWidth * 1.0f) * ratioHeight);
        }
    }
}
