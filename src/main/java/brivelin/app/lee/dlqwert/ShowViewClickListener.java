/*
 * Dialog button handler that makes a view visible and then runs action 5 of DownloadActionRunnable
 * on a background pool.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.View;

import brivelin.app.main.AppHelper;

public final class ShowViewClickListener implements DialogInterface.OnClickListener {
    public final View view;
    public final DownloadAdapter2 adapter;
    public final DlqwertActivityRe activity;

    public ShowViewClickListener(final DownloadAdapter2 adapter, View view, DlqwertActivityRe activity) {
        this.adapter = adapter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The view is shown on the dialog's thread before the background work is queued, so it is
        // already visible while that work runs.
        view.setVisibility(View.VISIBLE);
        AppHelper.getPool1Executor().execute(new DownloadActionRunnable(5, this));
    }
}
