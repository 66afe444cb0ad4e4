package com.google.android.gms.internal.measurement;

import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.util.ArrayList;

import adapters.AdapterHelper;
import app.convert.CropOverlayHelper;
import app.convert.ResizeTouchListener;
import app.files.ui.PasteTask;
import app.files.ui.ScanState;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.main.FileListCache;
import filecopy.FileCopyHelper;

/**
 * Runnable of several screens, by kind; b and c are the kind's values. Kind 11 (UI thread): after a
 * move skipped entries c already in the target, unmarks them in paste task b's list. Kind 12
 * (pool1): fills search cache b with the folders and files under search screen c's folder. Kind 15:
 * after the crop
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
            case 11: {
                PasteTask task = (PasteTask) b;
                FileCopyHelper.unmarkCut(task.model, (ArrayList) c);
                AdapterHelper.refresh(task.model);
                return;
            }
            case 12: {
                FileListCache config = (FileListCache) b;
                final FileqwertFolderActivitySearchQw act = (FileqwertFolderActivitySearchQw) c;
                if (config.activity == null) {
                    ScanState st = new ScanState(false, false, false, true);
                    ArrayList folders = new ArrayList();
                    FileCopyHelper.collectFiles(new File(act.dirPath), folders, st);
                    // The walk lists the root folder first; it is not a search result.
                    if (!folders.isEmpty()) {
                        folders.remove(0);
                    }
                    folders.addAll(st.results);
                    config.activity = folders;
                }
                act.runOnUiThread(new l3(act, null, 13, false));
                return;
            }
            case 13: {
                FileqwertFolderActivitySearchQw act = (FileqwertFolderActivitySearchQw) b;
                act.searchReady = true;
                act.loadProgress.setVisibility(View.GONE);
                return;
            }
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
                CropOverlayHelper.setViewWidth(overlay.leftMarginView, left);
                CropOverlayHelper.setViewWidth(overlay.rightMarginView, frameWidth - cropWidth - left);
                preview.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
