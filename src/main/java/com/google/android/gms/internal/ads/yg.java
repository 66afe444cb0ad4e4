package com.google.android.gms.internal.ads;

import android.text.format.Formatter;

import java.util.TimerTask;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.lee.dlqwert.DownloadItem2;
import brivelin.app.main.CallbackTask;
import brivelin.app.main.FileTransferHandler;
import brivelin.app.main.HttpMyService;
import brivelin.app.main.MainActivity;
import brivelin.app.main.RewardListener;

import app.files.ui.PasteTask;
import app.files.ui.ScanState;
import app.task.UiActionRunnable;

/**
 * Timer tasks of the app, by kind. Kind 2: the delayed ad start (AdsSetupRunnable). Kind 5: once a second while a paste runs, shows the copied
 * size of the total and the percentage on the progress dialog (UiActionRunnable kind 12). Kinds 3 and 4 (LAN receive):
 * the paused notice when no chunk arrives in time, and the "File Received" notice.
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

    /** Kinds 3 and 4 (LAN receive timers): context, item or file name, key. */
    public yg(Object context, Object item, Object key, int kind) {
        this.kind = kind;
        this.b = context;
        this.c = item;
        this.d = key;
        this.e = null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // the delayed ad start of the main screen: banner and fullscreen preload
                final AdManager manager = (AdManager) d;
                final MainActivity activity = (MainActivity) b;
                final RewardListener listener = (RewardListener) c;
                activity.runOnUiThread(() -> {
                    if (AppHelper.isActivityGone(activity) || AdManager.instance != manager || listener == null) return;
                    manager.showOrdered(activity, listener);
                    new CallbackTask(0, manager, activity).run();
                });
                return;
            }
            case 3: {
                // no chunk arrived in time: the receive is shown as paused until the next chunk
                DownloadItem2 item = (DownloadItem2) c;
                item.transferring = false;
                item.timer = null;
                FileTransferHandler.showTransferNotification((HttpMyService) b, "Receiving Paused", item.title,
                        FileTransferHandler.hashKey(item), android.R.drawable.stat_sys_download_done, -1, (String) d);
                return;
            }
            case 4:
                // the completion notice of a received file
                FileTransferHandler.showTransferNotification((HttpMyService) b, "File Received", (String) c,
                        d.hashCode(), android.R.drawable.stat_sys_download_done, -1, (String) d);
                return;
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
