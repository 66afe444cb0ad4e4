/*
 * When called, builds and shows an AlertDialog with the given title, message and a single OK
 * button, so it has to run on the UI thread.
 */
package brivelin.app.main;

import android.app.Activity;

import java.util.concurrent.Callable;

/** Shows a simple message dialog with an OK button, unless the activity is already gone. */
public final class ErrorDialogTask implements Callable {

    public final Activity activity;
    public final String title;
    public final String message;

    public ErrorDialogTask(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object call() {
        if (!AppHelper.isActivityGone(activity)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogCloser(11));
            builder.create().show();
        }
        // The Callable always returns null; it is used only for the dialog it shows.
        return null;
    }
}
