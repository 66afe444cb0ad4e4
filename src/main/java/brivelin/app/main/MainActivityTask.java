/*
 * Runs one of four main-screen actions, chosen by kind at construction: rebuilding the suggestion
 * icon row, stopping the remote server, installing the QR scanner module and then queueing a
 * download action, or showing the search panel.
 */
package brivelin.app.main;

import android.view.View;

import brivelin.app.lee.dlqwert.DownloadActionRunnable;
import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.browser.SearchPanel;
import brivelin.app.lee.browser.SuggestionHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Suggestions are loaded into the shared conversionList first, because the icon
                // row below is built from that same list.
                SuggestionHelper.loadSuggestions(MainActivity.conversionList);
                this.activity.retryButton.setVisibility(View.GONE);
                MainActivity activity = this.activity;
                AppHelper.populateIconRow(
                    activity,
                    activity.iconContainer,
                    MainActivity.conversionList
                );
                return;
            case 1:
                RemoteServiceState.stopServer(this.activity);
                return;
            case 2:
                // Any exception is swallowed; if the module install throws, the download action is
                // never queued.
                try {
                    AppUtils.installQrScannerModule(this.activity, null, null);
                    boolean initialized = DownloadRecord.initialized;
                    ExecutorService executorService = AppHelper.getPool1Executor();
                    // Kind 10 is passed to the runnable, which runs on the pool1 executor; the
                    // cast requires that pool to be a ThreadPoolExecutor.
                    DownloadActionRunnable downloadActionRunnable =
                        new DownloadActionRunnable(10, this.activity);
                    ((ThreadPoolExecutor) executorService).execute(
                            downloadActionRunnable
                        );
                } catch (Exception ignored) {
                }
                return;
            // Any kind other than 0, 1 or 2 shows the search panel.
            default:
                SearchPanel.show(this.activity);
                return;
        }
    }
}
