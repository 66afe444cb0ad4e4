package com.google.android.gms.internal.ads;

import android.text.format.Formatter;

import java.util.TimerTask;

import app.files.ui.PasteTask;
import app.files.ui.ScanState;
import app.task.UiActionRunnable;

/**
 * Timer tasks of the app, by kind. Kind 5: once a second while a paste runs, shows the copied
 * size of the total and the percentage on the progress dialog (UiActionRunnable kind 12).
 */
public final class yg extends TimerTask {
    public final int kind;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public yg(int kind, Object pasteTask, Object scanState, Object sizeText) {
        this.kind = kind;
        this.d = pasteTask;
        this.b = scanState;
        this.c = sizeText;
        this.e = null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                PasteTask task = (PasteTask) d;
                ScanState state = (ScanState) b;
                int percent = (int) (state.totalBytes * 100 / Math.max(1, state.startTime));
                String text = Formatter.formatFileSize(task.activity, state.totalBytes) + " / " + c;
                task.activity.runOnUiThread(new UiActionRunnable(this, percent, text, 12));
            }
        }
    }
}
