/*
 * One click listener that acts on target according to kind. Kind 0 starts the app restart, kind 1
 * dismisses an AlertDialog, kind 2 leaves the search panel and kind 3 empties a text field. Any
 * other kind hides a view, as with the restart overlay's dismiss button set up in
 * BrowserTaskRunner.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogShowListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.task.UiActionRunnable;

public final class WebClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public WebClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final View button = v;
                // Disabled at once so repeated taps cannot start a second restart.
                button.setEnabled(false);

                // show loading screen while application is restarting
                DialogShowListener dListener = (DialogShowListener) this.target;
                dListener.progressBar.setVisibility(View.VISIBLE);
                ((TextView) dListener.anchorView).setText("Restarting app...");

                WvqwertActivityQw wqa = (WvqwertActivityQw) dListener.context;

                final int currentPid = android.os.Process.myPid();

                // wqa.loading decides whether the cache's disk files are cleared along with the
                // memory cache.
                wqa.webView.clearCache(wqa.loading);

                final ExecutorService executorService3 = AppHelper.getPool1Executor();
                // The current process id and the button go to the restart job, which runs on the
                // pool from AppHelper.getPool1Executor; the cast requires that pool to be a
                // ThreadPoolExecutor.
                Runnable runnable2 = new UiActionRunnable(wqa, button, currentPid, 7, false);
                ((ThreadPoolExecutor) executorService3).execute(runnable2);
                break;
            }
            case 1: {
                ((AlertDialog)this.target).dismiss();
                break;
            }
            case 2: {
                SearchPanel searchPanel = (SearchPanel)this.target;
                WvqwertActivityQw act = ((WvqwertActivityQw)searchPanel.activity);
                // Nothing happens when the panel has no activity.
                if(act != null)
                    act.fragment_back(searchPanel.placeholder);
                break;
            }
            case 3: {
                ((EditText)this.target).setText("");
                break;
            }
            default: {
                ((View)this.target).setVisibility(View.GONE);
                break;
            }
        }
    }
}
