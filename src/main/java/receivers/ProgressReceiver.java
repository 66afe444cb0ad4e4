package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shared.ProgressViews;

/**
 * Passes the conversion service's progress and result broadcasts to the progress screen.
 */
public final class ProgressReceiver extends BroadcastReceiver {
    public ProgressViews views;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ProgressViews views = this.views;
        if (views == null) {
            return;
        }
        views.update(intent.getStringExtra("intent_which"), intent.getIntExtra("intent_progress", 0),
                intent.getStringExtra("intent_error"), intent.getStringExtra("intent_success_file"));
    }
}
