/*
 * Handles clicks for three kinds of dialog buttons, chosen by the action code fixed at
 * construction. Action 0 opens a mail compose screen whose subject carries the app name. Action 1
 * opens the app's store listing and records when that happened. Any other value hides the owner
 * view and queues a background task. Each constructor stores owner and payload in the types its
 * branch casts them to, so the two must match the action.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;
import brivelin.app.main.SwitchTimerTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the first constructor always stores 2, which falls to the
     * default branch.
     */
    public final int action;
    public final Object payload;
    public final KeyEvent.Callback owner;

    /**
     * Builds the default-branch listener: payload is the runner whose data holds the
     * SwitchTimerTask, and owner is the view to hide.
     */
    public DialogClickListener2(BrowserTaskRunner r, View v) {
        this.action = 2;
        this.payload = r;
        this.owner = v;
    }

    /**
     * The owner must be an Activity and the payload an AlertDialog here, because actions 0 and 1
     * cast them to those types.
     */
    public DialogClickListener2(Activity activity, androidx.appcompat.app.AlertDialog dialog, int k) {
        this.action = k;
        this.owner = activity;
        this.payload = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                Activity activity = (Activity) this.owner;
                try {
                    Resources resources = activity.getResources();
                    String appName = resources.getString(R.string.app_name);
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // The subject is URI-encoded so the spaces and brackets around the app name
                    // survive inside the mailto query.
                    intent.setData(Uri.parse("mailto:feedback@mail.example?subject=" + Uri.encode("Improvements for [" + appName + "]")));
                    // If no app can take the intent, the exception is swallowed, so the dismiss
                    // below still runs.
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                ((androidx.appcompat.app.AlertDialog) this.payload).dismiss();
                return;
            }
            case 1: {
                Activity activity = (Activity) this.owner;
                String url = "https://play.google.com/store/apps/details?id=brivelin.app.lee";
                BrowserWebViewClient.launchExternal(activity, url);
                ((androidx.appcompat.app.AlertDialog) this.payload).dismiss();
                // Stores the current time in milliseconds, as a string, under the sp_rated
                // preference when the store link is followed.
                AppHelper.prefString(activity, "sp_rated", String.valueOf(System.currentTimeMillis()));
                return;
            }
            default: {
                View view = (View) this.owner;
                view.setVisibility(View.GONE);
                // The runner's data must be a SwitchTimerTask whose target is the browser
                // activity, or these casts throw ClassCastException.
                SwitchTimerTask switchTimerTask = (SwitchTimerTask) ((BrowserTaskRunner) this.payload).data;
                WvqwertActivityQw activity = (WvqwertActivityQw) switchTimerTask.target;
                int pid = android.os.Process.myPid();
                // The activity's loading flag is passed as clearCache's includeDiskFiles argument,
                // so disk files are cleared only while it is true.
                activity.webView.clearCache(activity.loading);
                ExecutorService executor = AppHelper.getPool1Executor();
                // Runs UiActionRunnable with code 7 on the pool, handing it this process id and
                // the now hidden view.
                app.task.UiActionRunnable task = new app.task.UiActionRunnable(activity, view, pid, 7, false);
                ((ThreadPoolExecutor) executor).execute(task);
                return;
            }
        }
    }
}
