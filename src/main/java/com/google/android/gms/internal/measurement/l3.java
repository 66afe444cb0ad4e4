package com.google.android.gms.internal.measurement;

import android.view.View;
import android.view.ViewConfiguration;

import app.convert.CropOverlayHelper;
import app.convert.ResizeTouchListener;

/**
 * Runnable of several screens, by kind; b and c are the kind's values. Kind 15: after the crop
 * preview (b's previewView) was resized to the video, sets up the crop state for ratio c (null =
 * free) and sizes the margins to the largest centred crop of that ratio.
 */
public final class l3 implements Runnable {
    public final int kind;
    public final Object b;
    public final Object c;
    public final boolean d;

    public l3(Object b, Object c, int kind, boolean d) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public l3(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = false;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                ResizeTouchListener overlay = (ResizeTouchListener) b;
                int[] ratio = (int[]) c;
                View preview = overlay.previewView;
                CropOverlayHelper state = overlay.dragState;
                if (state == null) {
                    state = new CropOverlayHelper();
                    overlay.dragState = state;
                }
                int frameWidth = preview.getWidth();
                int frameHeight = preview.getHeight();
                state.frameWidth = frameWidth;
                state.frameHeight = frameHeight;
                state.cropRatio = ratio;
                state.cropHolder = overlay;
                state.touchSlop = ViewConfiguration.get(preview.getContext()).getScaledTouchSlop();
                // The crop never gets smaller than this on either side.
                state.cropMode = state.touchSlop * 3;
                int cropWidth = frameWidth;
                int cropHeight = frameHeight;
                if (ratio != null) {
                    cropHeight = (int) Math.floor(frameWidth / (ratio[0] * 1.0f) * ratio[1]);
                    if (cropHeight > frameHeight) {
                        cropHeight = frameHeight;
                        cropWidth = (int) Math.floor(frameHeight / (ratio[1] * 1.0f) * ratio[0]);
                    }
                }
                int top = (frameHeight - cropHeight) / 2;
                int left = (frameWidth - cropWidth) / 2;
                CropOverlayHelper.setViewHeight(overlay.topView, top);
                CropOverlayHelper.setViewHeight(overlay.bottomView, frameHeight - cropHeight - top);
                CropOverlayHelper.setViewWidth(overlay.rightView, left);
                CropOverlayHelper.setViewWidth(overlay.handleView, frameWidth - cropWidth - left);
                preview.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
