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
        // Nothing is shown if the activity is already gone; the result is always null.
        if (!AppHelper.isActivityGone(activity)) {
            h.f builder = new h.f(activity).setTitle(title);
            builder.a.f = message;
            builder.b("OK", new DialogCloser(11));
            builder.create().show();
        }
        return null;
    }
}
